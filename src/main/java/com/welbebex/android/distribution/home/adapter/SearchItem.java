/*
 * Mutable holder for a search keyword and its display text, both empty strings by default. Setters
 * return `this` so calls chain, as in `new SearchItem().setContent(s)`.
 */
package com.welbebex.android.distribution.home.adapter;

public class SearchItem {
    private String keyword = "";
    private String content = "";

    public String getKeyword() {
        return keyword;
    }

    public SearchItem setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchItem setContent(String content) {
        this.content = content;
        return this;
    }
}
