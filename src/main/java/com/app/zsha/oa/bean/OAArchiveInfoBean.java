/*
 * Wraps one ArchiveInfoBean that holds an archive's full details. Only the inner class is
 * Serializable, so it can be stored in a Bundle or Intent extra on its own while the wrapper
 * cannot, and the wrapper's field is null until assigned.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 档案详情
 */
public class OAArchiveInfoBean {
    private ArchiveInfoBean archive_info;

    public ArchiveInfoBean getArchive_info() {
        return archive_info;
    }

    /**
     * Its lists are declared as ArrayList, which is itself Serializable, rather than as List; all
     * fields are private with getters only.
     */
    public static class ArchiveInfoBean implements Serializable {
        private String id;
        private String title;
        private String content;
        private String level;
        /**
         * is_personal and is_encrypt are strings, so they are compared as text and read null when
         * absent.
         */
        private String is_personal;
        private String is_encrypt;
        /**
         * is_download is an int, so it reads 0 when never set, while the string flags read null.
         */
        private int is_download;
        private String uploader_name;
        private String add_time;
        private String department_id;
        private String department_name;
        /**
         * pics and files stay null unless assigned; callers must check before iterating.
         */
        private ArrayList<String> pics;
        private ArrayList<OAAnnexBean> files;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_personal() {
            return is_personal;
        }

        public String getIs_encrypt() {
            return is_encrypt;
        }

        public int getIs_download() {
            return is_download;
        }

        public String getUploader_name() {
            return uploader_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public ArrayList<OAAnnexBean> getFiles() {
            return files;
        }
    }
}
