/*
 * Finds the plugin package bundled in assets and copies it into app storage when the copy there is
 * missing or its MD5 differs from the one listed in the asset list file; the actual loading is
 * left to a subclass. instance() hands out one JavaAdpLoader, created lazily through a holder
 * class. A subclass calls initPath first so mProductName is set, then release to get the file onto
 * disk. release reads the list file under assetFolder(), compares the listed digest with
 * getFileMD5 of the existing copy, and rewrites the file only on absence or mismatch.
 */
package cn.alletia.nga.shell.loader;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import cn.alletia.nga.shell.StreamUtil;
import cn.uc.gamesdk.ISdk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;

/**
 *
 * 描述     : 读取并加载插件，把数据交给底包处理
 * <p/>
 */

public abstract class AdpLoader {

    private static final String CLASS_NAME = "AdpLoader";

    /**
     * Base name of the plugin file; JavaAdpLoader appends ".apk" to it.
     */
    protected static final String LOADER_LIB_NAME = "adpsdk";

    private static final String KEY_PRODUCT = "product";
    /**
     * Asset path of the properties file whose "product" entry names the per-product folder;
     * AdpLoaderParams also publishes it.
     */
    public static final String ASSET_SDK_INFO = "adpsdk/config/adp_sdk.dat";

    /**
     * Properties file inside assetFolder() that maps each plugin file name to its expected MD5;
     * toHexString yields lowercase hex and the comparison is case-sensitive, so entries must be
     * lowercase to match.
     */
    private static final String LIB_LIST_FILE_NAME = "list";

    private static final boolean USE_JNI = false;

    /**
     * Set by initPath; stays empty when the key is missing, is empty, or reading fails, and
     * derived paths then get an empty segment.
     */
    protected String mProductName;

    /**
     * The JVM initializes this class, and so creates the single JavaAdpLoader, on the first call
     * to instance().
     */
    private static final class InstanceHolder {
        public static final AdpLoader INSTANCE = new JavaAdpLoader();
    }

    /**
     * 获取 Loader 单例
     *
     */
    public static final AdpLoader instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 只通过instance获取
     */
    protected AdpLoader() {

    }

    /**
     * 从配置文件中获取插件信息
     *
     * @param context
     */
    protected void initPath(Application context) {
        // Defaults to empty so mProductName is assigned even when the asset is absent or
        // malformed.
        String path = "";
        InputStream input = null;
        try {
            Properties properties = new Properties();
            input = context.getAssets().open(ASSET_SDK_INFO);
            if(input != null) {
                properties.load(input);
                String product = properties.getProperty(KEY_PRODUCT);
                if (product != null && !product.isEmpty()) {
                    path = product;
                } else {
                    Log.e("AdpGameSDk", "Read Product empty");
                }
                Log.e("AdpGameSDk","Finally Product:" + path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            StreamUtil.close(input);
        }
        mProductName = path;
    }

    /**
     * 获取插件路径
     * @return
     */
    protected String assetFolder() {
        // Relative asset folder, e.g. "adpsdk/lib" with "/" as separator; both the list file and
        // the plugin are read from here.
        return "adpsdk" + File.separator + "lib";
    }
    /**
     * JavaAdpLoader returns the loaded SDK bridge, or null when it could not be produced.
     */
    public abstract ISdk getSdkDelegate(Application context);

    /**
     * 释放 assets 内的文件到 dataFolder 下
     *
     * @param assetManager
     * @param assetFileName
     * @param dataFolder
     * @param dataFileName
     */
    protected final boolean release(AssetManager assetManager,
                                    String assetFileName, String dataFolder, String dataFileName) {
        // Returns true when dataFolder/dataFileName already matches its listed digest or was
        // freshly copied; returns false when the list can't be read, has no entry for
        // dataFileName, or the copy fails.
        String assetFolder = assetFolder();
        Properties config = new Properties();
        String cfgPath = assetFolder + File.separator + LIB_LIST_FILE_NAME;

        InputStream is = null;
        try {
            is = assetManager.open(cfgPath);
            config.load(is);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(CLASS_NAME, "release:" + LIB_LIST_FILE_NAME + "文件读取失败");
            return false;
        } finally {
            close(is);
        }

        // With no digest listed, nothing is copied and the caller treats the plugin as
        // unavailable.
        String configMd5 = config.getProperty(dataFileName);
        if (configMd5 == null || "".equals(configMd5)) {
            return false;
        }
        String dataFilePath = dataFolder + File.separator + dataFileName;
        File dataFile = new File(dataFilePath);
        boolean needLoad = true;
        // An existing copy is kept only when its digest equals the listed one; a mismatch or an
        // unreadable file (null digest) deletes it so it is rewritten below.
        if (dataFile.exists()) {
            String dataMd5 = getFileMD5(dataFile);
            if (dataMd5 != null && dataMd5.equals(configMd5)) {
                needLoad = false;
            } else {
                dataFile.delete();
                needLoad = true;
            }
        }

        if (needLoad) {
            // Creates the whole folder chain, e.g. <files parent>/<product>/lib, which may not
            // exist on first run.
            File directory = new File(dataFolder);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            String assetFilePath = assetFolder + File.separator + dataFileName;

            FileOutputStream os = null;
            try {
                is = assetManager.open(assetFilePath);
                // Passing false truncates earlier content instead of appending.
                os = new FileOutputStream(dataFilePath, false);

                byte[] bytes = new byte[1024];
                int readSize = 0;
                // Copies in 1 KB chunks until read signals end of stream.
                while ((readSize = is.read(bytes)) > 0) {
                    os.write(bytes, 0, readSize);
                }
            } catch (IOException e) {
                // On failure a partly written file may remain; its digest then mismatches on the
                // next call, so it is deleted and copied again.
                Log.e(CLASS_NAME, "release:" + "释放assets插件失败");
                return false;
            } finally {
                // 关闭流
                close(os);
                close(is);
            }
        }
        return true;
    }

    /**
     * Null is skipped and close errors are only printed, so cleanup in finally blocks does not
     * throw IOException.
     */
    private final void close(Closeable obj) {
        try {
            if (obj != null) {
                obj.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算文件的MD5,失败时返回null
     */
    private final String getFileMD5(File file) {
        // Directories and missing paths give null, which release treats as a mismatch.
        if (!file.isFile())
            return null;
        MessageDigest digest = null;
        FileInputStream fis = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            // Feeds the digest 1024 bytes at a time, so the file is never held in memory whole.
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any failure, such as no MD5 provider or an I/O error, yields null instead of
            // throwing.
            return null;
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                }
        }
        return toHexString(digest.digest());
    }

    /**
     * Turns each byte into two lowercase hex chars, high nibble first, so a 16-byte MD5 becomes 32
     * characters.
     */
    private final String toHexString(byte[] md) {
        char hexDigits[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        int j = md.length;
        char str[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md[i];
            // The byte is sign-extended to int before the shift, and masking with 0xf keeps only
            // one nibble; e.g. byte 0xA3 (-93) gives 'a' here and '3' on the next line.
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }
}
