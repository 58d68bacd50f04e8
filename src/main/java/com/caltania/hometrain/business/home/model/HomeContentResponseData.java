/*
 * Holds an article id and title as two Strings, plus a toString that prints both in single quotes.
 */
package com.caltania.hometrain.business.home.model;

public class HomeContentResponseData {
    /**
     * 文章id
     */
    public String contentId;
    /**
     * 标题
     */
    public String title;

    @Override
    public String toString() {
        return "HomeContentResponseData{" +
                "contentId='" + contentId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
