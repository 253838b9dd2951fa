/*
 * Holds one banner's id, name, tag, image address and link. Its setters return the same object, so
 * calls can be chained.
 */
package com.lornera.app.views.home.bean;

import java.util.Objects;

public class BannerBean {
    /**
     * Defaults are 0 and empty strings, so a banner from the no-argument constructor has no null
     * text until a setter or the five-argument constructor passes one in.
     */
    private int id = 0;
    private String name = "";
    private String tag = "";
    private String imageUrl = "";
    private String link = "";

    public BannerBean setLink(String link) {
        this.link = link;
        return this;
    }

    public String getLink() {
        return link;
    }

    public BannerBean setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public BannerBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public BannerBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public BannerBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BannerBean() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance never equals a BannerBean. All
        // five fields are compared, and Objects.equals treats two null fields as equal.
        if (o == null || getClass() != o.getClass()) return false;
        BannerBean that = (BannerBean) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(tag, that.tag) && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal banners always produce equal
        // hash codes.
        return Objects.hash(id, name, tag, imageUrl, link);
    }

    public BannerBean(int id, String name, String tag, String imageUrl, String link) {
        this.id = id;
        this.name = name;
        this.tag = tag;
        this.imageUrl = imageUrl;
        this.link = link;
    }

}
