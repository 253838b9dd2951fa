/*
 * Models home-screen entries: HomeBean wraps a list of HomeChild items, each with a title, detail
 * text, url, an operate flag, a red-dot id and a FunctionName. Two HomeBeans are equal when their
 * lists hold equal items in the same order. HomeChild equality and hashing depend on url alone, so
 * list comparisons and hash lookups treat items with the same url as one entry, whatever their
 * other fields. clone makes a deep copy through CloneUtils.
 */
package com.lornera.app.views.home.bean;

import com.blankj.utilcode.util.CloneUtils;
import com.lornera.app.vip.bean.FunctionName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeBean {
    /**
     * Starts as an empty list, but setHomeChildList and the one-argument constructor store
     * whatever list is passed, including null.
     */
    private List<HomeChild> homeChildList = new ArrayList<>();

    public List<HomeChild> getHomeChildList() {
        return homeChildList;
    }

    public HomeBean setHomeChildList(List<HomeChild> homeChildList) {
        this.homeChildList = homeChildList;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can equal a HomeBean that holds the same list.
        if (!(o instanceof HomeBean)) return false;
        HomeBean homeBean = (HomeBean) o;
        // List equality compares both lists element by element with HomeChild.equals, so [url a,
        // url b] differs from [url b, url a].
        return Objects.equals(getHomeChildList(), homeBean.getHomeChildList());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getHomeChildList());
    }

    public HomeBean() {
    }

    public HomeBean(List<HomeChild> homeChildList) {
        this.homeChildList = homeChildList;
    }

    public static class HomeChild implements Cloneable{
        private String title;
        private String detail;
        private String url;
        /**
         * Defaults are operate true, an empty red-dot id and functionName no_care. Title, detail
         * and url start as null, and each constructor keeps the defaults for any fields it does
         * not take.
         */
        private boolean isOperate = true;
        private String redDotId = "";
        private FunctionName functionName = FunctionName.no_care;

        /**
         * Returns void, unlike the chainable setters, so it cannot be used inside a setter chain.
         * setFunctionName is the same.
         */
        public void setRedDotId(String redDotId) {
            this.redDotId = redDotId;
        }

        public String getRedDotId() {
            return redDotId;
        }

        public HomeChild setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public HomeChild setUrl(String url) {
            this.url = url;
            return this;
        }

        public HomeChild setOperate(boolean operate) {
            isOperate = operate;
            return this;
        }

        public HomeChild setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isOperate() {
            return isOperate;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public FunctionName getFunctionName() {
            return functionName;
        }

        public void setFunctionName(FunctionName functionName) {
            this.functionName = functionName;
        }

        public HomeChild() {
        }

        public HomeChild(String title, String detail, String url, boolean isOperate, String redDotId, FunctionName functionName) {
            this.title = title;
            this.detail = detail;
            this.url = url;
            this.isOperate = isOperate;
            this.redDotId = redDotId;
            this.functionName = functionName;
        }

        public HomeChild(String title, String detail, String url) {
            this.title = title;
            this.detail = detail;
            this.url = url;
        }

        public HomeChild(String title, String detail, String url, boolean isOperate) {
            this.title = title;
            this.detail = detail;
            this.url = url;
            this.isOperate = isOperate;
        }

        public HomeChild(String title, String detail, String url, boolean isOperate, String redDotId) {
            this.title = title;
            this.detail = detail;
            this.url = url;
            this.isOperate = isOperate;
            this.redDotId = redDotId;
        }

        public HomeChild(String title, String detail, String url, boolean isOperate, FunctionName functionName) {
            this.title = title;
            this.detail = detail;
            this.url = url;
            this.isOperate = isOperate;
            this.functionName = functionName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HomeChild)) return false;
            HomeChild homeChild = (HomeChild) o;
            // Only url is compared, so two children whose urls are both null are equal. So are
            // children that share a url but differ in title or flags.
            return Objects.equals(getUrl(), homeChild.getUrl());
        }

        @Override
        public int hashCode() {
            // Hashes only url, to stay consistent with equals.
            return Objects.hash(getUrl());
        }

        @Override
        public HomeChild clone()
        {
            // Builds the copy with CloneUtils.deepClone for the HomeChild type, instead of calling
            // super.clone.
            return CloneUtils.deepClone(this, HomeChild.class);
        }
    }
}
