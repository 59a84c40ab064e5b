/*
 * Holds patch info under obj as four strings: force, linkurl, jpversion and md5.
 */
package com.dranerel.lib.bean;

/**
 * 热更新补丁的信息。
 */
public class PatchBean {

    public Patch obj;

    public static class Patch {
        public String force;
        public String linkurl;
        public String jpversion;
        public String md5;
    }
}
