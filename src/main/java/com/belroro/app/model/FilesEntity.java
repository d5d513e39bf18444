package com.belroro.app.model;

/**
 * Reply of an image upload: the uploaded file's name as the server received it and its URL.
 */
public class FilesEntity {
    private FileEntity file;
    private String url;

    public FileEntity getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public static class FileEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
