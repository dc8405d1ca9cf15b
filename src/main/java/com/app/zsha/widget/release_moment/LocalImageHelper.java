/*
 * A process-wide singleton holding the pictures picked in the album screen, a flag that picking
 * finished, and a count. LocalAlbumActivity fills it, and any code calling getInstance sees that
 * same state. clear resets all three, while clearCheckDatas empties only the list and leaves the
 * flag and count as they were.
 */
package com.app.zsha.widget.release_moment;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册选图的共享状态：已选图片、选择是否完成、已选数量
 */
public class LocalImageHelper {

    private static final LocalImageHelper INSTANCE = new LocalImageHelper();

    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;
    private int currentSize;

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list itself, so callers add and remove entries on it directly.
     */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public void clearCheckDatas() {
        checkedItems.clear();
    }

    public void clear() {
        checkedItems.clear();
        resultOk = false;
        currentSize = 0;
    }

    /**
     * One picked picture, identified only by its Uri string.
     */
    public static class LocalFile {
        private String originalUri;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }
    }
}
