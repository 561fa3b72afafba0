/*
 * Holds one blog post's title, body, author name and display date as plain strings; every field
 * starts null and is filled through setters by the code that parses the feed.
 */
package com.velbenix.app.data;

public class BlogPostsData {
    private String title;
    private String text;
    private String author;
    private String date;

    public BlogPostsData(){}

    public String getTitle(){return title;}
    public String getText(){return text;}
    public String getAuthor(){return author;}
    public String getDate(){return date;}

    public void setTitle(String title){this.title = title;}
    public void setText(String text){this.text = text;}
    public void setAuthor(String author){this.author = author;}
    public void setDate(String date){this.date = date;}
}
