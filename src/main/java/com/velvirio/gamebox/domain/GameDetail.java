/*
 * Models a game's detail page: c is a CBean with the game's name, pictures, notices, counts, size,
 * welfare lines, package name, excerpts, rebate and vip texts, plus a list of PhotoBean entries.
 * Every nested type implements Serializable, and any field type added later must too, or
 * serializing the object throws NotSerializableException.
 */
package com.velvirio.gamebox.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Saved in the instance state and posted on EventBus, so it and its parts are Serializable.
 */
public class GameDetail implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
     * renaming a field makes copies serialized before the change unreadable.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * commentsnum and dealnum are numbers (badge counts); fuli is a list of welfare lines.
     */
    public static class CBean implements Serializable {

        private String id;
        private String gamename;
        private String pic1;
        private String gamenotice;
        /**
         * ints, so a missing value reads as 0 and cannot be told from a true count of 0;
         * downloadnum, asknum and answernum stay text.
         */
        private int commentsnum;
        private int dealnum;
        private String downloadnum;
        private String asknum;
        private String answernum;
        private String typeword;
        private String gamesize;
        /**
         * Declared as the List interface, so the list object actually stored must itself be
         * serializable (ArrayList is), or saving fails.
         */
        private List<String> fuli;
        private String apkname;
        private String excerpt;
        private String box_content;
        private String fanli;
        private String vip;
        /**
         * Each PhotoBean holds one url; a null or empty list means there is nothing to show.
         */
        private List<PhotoBean> photo;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public int getDealnum() {
            return dealnum;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getAsknum() {
            return asknum;
        }

        public String getAnswernum() {
            return answernum;
        }

        public String getTypeword() {
            return typeword;
        }

        public String getGamesize() {
            return gamesize;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public String getApkname() {
            return apkname;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getBox_content() {
            return box_content;
        }

        public String getFanli() {
            return fanli;
        }

        public String getVip() {
            return vip;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        /**
         * Must stay Serializable because CBean holds a list of it.
         */
        public static class PhotoBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
