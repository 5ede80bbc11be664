/*
 * Contract for one downloadable SKU zip: check whether the local file is ready, then install it.
 */
package sku;

public interface FileHandler {

    /**
     * 把目前暫存在私有資料夾的檔案，轉存到真正的資料夾
     *
     * @param pRemovePrivateFile 是否在安裝SKU檔案後，將私有資料夾中的檔案刪除
     */
    void install(boolean pRemovePrivateFile);

    /**
     * 取得此handler對應zip檔的MD5，用來檢查下載的檔案
     */
    String getFileName();

    boolean isReady();
}
