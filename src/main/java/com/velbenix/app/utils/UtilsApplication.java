/*
 * Builds an OkHttpClient whose TLS uses a TLSv1.3 context with the platform's default trust
 * managers, hands that client to static calls and to an options object, then creates the socket
 * that getSocket returns. Because this runs in the constructor, the socket exists before onCreate.
 * onCreate then sets up two named styles and the default shared preferences on a builder and
 * applies it. A checked security exception is printed and leaves socket null, while a
 * URISyntaxException becomes a RuntimeException.
 */
package com.velbenix.app.utils;

import android.app.Application;
import android.preference.PreferenceManager;

import com.velbenix.app.R;

import okhttp3.OkHttpClient;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UtilsApplication extends Application {

    private io.socket.client.e_2 socket;

    public UtilsApplication(){
        try {
            // Use the platform's default trust manager to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // OkHttp's sslSocketFactory needs the matching X509TrustManager, so the first manager
            // is cast; any other type throws ClassCastException.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            // Throws NoSuchAlgorithmException if the device lacks TLSv1.3, which the catch below
            // handles, leaving socket null.
            SSLContext sc = SSLContext.getInstance("TLSv1.3");
            sc.init(null, trustManagers, null);
            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            OkHttpClient okHttpClient = builder.build();

            // default settings for all sockets
            io.socket.client.b.b(okHttpClient);
            io.socket.client.b.a(okHttpClient);

            // set as an option
            io.socket.client.b.a opts = new io.socket.client.b.a();
            opts.k = okHttpClient;
            opts.j = okHttpClient;
            opts.d = true;
            opts.l = new String[]{"polling", "polling", "websocket"};
            opts.b = "/api/v3/socket.io";

            socket = io.socket.client.b.c("https://api.gamedata.example/stats", opts);
        }catch (URISyntaxException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when constructor setup failed, so callers must check.
     */
    public io.socket.client.e_2 getSocket() {
        return socket;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        e.a.a.f_2.a builder = e.a.a.f_2.n();
        builder.g("Dark", R.style.AppTheme, true);
        builder.d("Light", R.style.AppTheme_Light);
        builder.j(PreferenceManager.getDefaultSharedPreferences(this));
        builder.i();
    }
}
