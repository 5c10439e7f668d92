/*
 * Static helpers for an Android TV app that move text between files, the network and in-memory
 * models. Small JSON flag files in the app data directory record whether an upload must be
 * renewed, whether Xiri was used, and which TV list and source versions are stored locally. The
 * check methods read these files, and the renew methods rewrite them with the new key merged into
 * the existing object. Channel list files are parsed by getAllProgramModel through readline,
 * bindData and getIndexByChannelName, which share the static channelIndex and tvIndex counters,
 * while getOffLineList uses the map-based overloads. printLog copies logcat into a size-capped
 * file until the static isStop flag is raised.
 */
package com.smart.comprehensive.utils;

import android.util.Log;

import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.AllProgramModel;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.TvSiteState;
import com.torrevio.tools.data.SteelDataType;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    public static String SDCARD_PATH = null;
    public static String TVLIST_OFFLINE_PATH = "/offline.txt";
    public static String TVLIST_DEFINED_PATH = "/tvlist.txt";
    /**
     * Root of the per-channel herald folders that createDir prepares.
     */
    public static final String hERALDPATHS = "/data/data/com.garbetia/files/tv/tvheralds";

    /**
     * Prepares herald folders by passing each entry's tv id to createDir; an empty list does
     * nothing.
     */
    public static void createAllHFDir(ArrayList<MenuAndSource> menuAndSources) {
        for (MenuAndSource menuAndSource : menuAndSources) {
            String tvid = menuAndSource.getTvId();
            createDir(tvid);
        }
    }

    /**
     * mkdir creates only the last path component, so the first step creates the herald root's
     * parent, and the second, using the parent of root + "/" + tvid, creates the herald root
     * itself. The isFile checks are also true for a missing path, so mkdir runs whenever the path
     * is not a regular file; an existing directory just makes mkdir return false.
     */
    public static void createDir(String tvid) {
        File file = new File(hERALDPATHS);
        if (file == null || !file.isFile()) {
            file.getParentFile().mkdir();
        }

        file = new File(hERALDPATHS + "/" + tvid);
        if (file == null || !file.isFile()) {
            file.getParentFile().mkdir();
        }
    }

    /**
     * Finds a removable-storage mount point by running the mount command and scanning its output
     * line by line. Lines mentioning secure, asec, private or sdcard are skipped, and the first
     * remaining line containing fat (tested first) or fuse yields its second space-separated
     * column. For example, "/dev/block/vold/8:1 /mnt/usbhost1 vfat rw 0 0" returns
     * "/mnt/usbhost1". Returns an empty string when nothing matches or the command fails.
     */
    public static String getExternalStorageDirectoryByLocal() {
        String mount = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                DebugUtil.i("GGGG", "==getExternalStorageDirectoryByLocal==line==" + line);
                if (!(line.contains("secure") || line.contains("asec") || line.contains("private") || line.contains("sdcard"))) {
                    if (line.contains("fat")) {
                        String columns[] = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            mount = mount.concat(columns[1]);
                            break;
                        }
                    } else if (line.contains("fuse")) {
                        String columns[] = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            mount = mount.concat(columns[1]);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugUtil.i("GGGG", DebugUtil.getExceptionMessage(e));
        }
        DebugUtil.i("GGGG", "=====mount====" + mount);
        return mount;
    }

    /**
     * 从网络下载文件
     *
     */
    public static String downLoadFile(String path) {
        // Performs a blocking GET with a five-second connect timeout and no read timeout set,
        // buffers the whole body in memory and decodes it as GBK. Any failure, including an HTTP
        // status of 400 or above that makes getInputStream throw, leaves result null, so callers
        // must treat null as a failed download.
        String result = null;
        // 创建一个http请求对象
        HttpURLConnection localHttpURLConnection = null;
        InputStream localInputStream = null;
        ByteArrayOutputStream localByteArrayOutputStream = null;
        try {
            URL localURL = new URL(path);
            localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
            localHttpURLConnection.setRequestMethod("GET");
            localHttpURLConnection.setConnectTimeout(5000);
            localHttpURLConnection.connect();

            localInputStream = localHttpURLConnection.getInputStream();
            localByteArrayOutputStream = new ByteArrayOutputStream();

            byte[] arrayOfByte = new byte[1024];
            int count = -1;
            // Only count bytes are written each time, so the last partial chunk is not padded with
            // stale bytes.
            while ((count = localInputStream.read(arrayOfByte)) != -1) {
                localByteArrayOutputStream.write(arrayOfByte, 0, count);
            }

            byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
            result = new String(arrayOfByte2, "gbk");
        } catch (Exception e) {
        } finally {
            try {
                // The buffer is created only after getInputStream succeeded, so localInputStream
                // is non-null whenever this branch runs.
                if (localByteArrayOutputStream != null) {
                    localByteArrayOutputStream.flush();
                    localByteArrayOutputStream.close();
                    localInputStream.close();
                }
            } catch (IOException e) {
            }

            // The connection is released whether or not the download succeeded.
            if (localHttpURLConnection != null) {
                localHttpURLConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * 读取文件
     *
     */
    public static String readHerald(File file) {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        // Reads the whole file as GBK text in 1 KB chunks. A missing or unreadable file only
        // prints a stack trace, so it returns null just like an empty file, and callers cannot
        // tell these cases apart.
        StringBuffer buffer = new StringBuffer();
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, "gbk");
            while (true) {
                char[] chars = new char[1024];
                int hasRead = -1;
                if ((hasRead = inputStreamReader.read(chars)) != -1) {
                    buffer.append(chars, 0, hasRead);
                } else {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
            }
        }
        String temp = buffer.toString();
        if (temp == null || temp.equals("")) {
            return null;
        }
        return buffer.toString();
    }

    /**
     * 写入文件
     *
     */
    public static void file_put_contents(String savePath, String result) {
        File myCaptureFile = new File(savePath);
        // Missing parent directories are created first, because FileOutputStream cannot create a
        // file in a directory that does not exist.
        if (myCaptureFile == null || !myCaptureFile.isFile()) {
            myCaptureFile.getParentFile().mkdirs();
        }
        OutputStream os = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            os = new FileOutputStream(savePath);
            // Text is encoded as GBK, matching readHerald and downLoadFile.
            outputStreamWriter = new OutputStreamWriter(os, "gbk");
            outputStreamWriter.write(result);
            outputStreamWriter.flush();

            // After flushing, a file of 10 bytes or less is removed, so very short content is
            // never kept; writing "{}" gives 2 bytes and deletes the file. All exceptions are
            // swallowed, so callers get no sign of failure.
            if (myCaptureFile.length() <= 10) {
                myCaptureFile.delete();
            }

        } catch (Exception e) {

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Writes the isFirst flag into files/tvvision.tvd on a new background thread, so the call
     * returns before the file is written and an immediate checkUploadRenewState may still read the
     * old value. A missing file is created holding only the flag; an existing file is parsed,
     * deleted, recreated and rewritten with the flag merged into its other keys.
     */
    public static void renewUpload(final boolean isRenew) {
        new Thread() {
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStram = null;

                StringBuffer result = new StringBuffer();
                String dirPath = "/data/data/com.garbetia/";
                String vistion = dirPath + "files/tvvision.tvd";
                File tvDir = new File(dirPath);
                // When the data directory is not both readable and writable, the same directory is
                // kept, but the file is placed directly in it instead of under files/.
                if (!(tvDir.exists() && tvDir.canWrite() && tvDir.canRead())) {
                    dirPath = "/data/data/com.garbetia/";
                    vistion = dirPath + "tvvision.tvd";
                }
                File tvFile = new File(vistion);
                // Creating the parent lets createNewFile succeed when files/ does not exist yet.
                tvFile.getParentFile().mkdirs();
                try {
                    if (!tvFile.exists()) {
                        boolean isCreate = tvFile.createNewFile();
                        if (isCreate) {
                            outputStram = new FileOutputStream(tvFile);
                            JSONObject jobj = new JSONObject();
                            jobj.put("isFirst", isRenew);
                            outputStram.write(jobj.toString().getBytes());
                        } else {
                            // createNewFile returns false if the file appeared since the exists
                            // check; the thread then gives up without writing.
                            return;
                        }
                    } else {
                        // Parsing happens before the delete, so content that is not valid JSON
                        // throws here and leaves the existing file untouched.
                        String tvv = readFile(tvFile);
                        JSONObject ovj = new JSONObject(tvv);

                        Log.i("GGGG", "====exist==local version===" + tvv);
                        tvFile.delete();
                        tvFile.createNewFile();

                        outputStram = new FileOutputStream(tvFile);

                        try {
                            ovj.put("isFirst", isRenew);
                            outputStram.write(ovj.toString().getBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {

                        if (outputStram != null) {
                            outputStram.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Reads the isFirst flag from files/tvvision.tvd synchronously. It returns true when the file
     * is missing, lacks the key, or cannot be read or parsed, because isRenew starts as true and
     * the catch blocks keep it; otherwise it returns the stored boolean. This path differs from
     * the tvvision.tvd directly in the data directory that checkTvVision and getTVVersion use.
     */
    public static boolean checkUploadRenewState() {
        InputStream inputStream = null;
        OutputStream outputStram = null;
        boolean isRenew = true;
        try {
            String dirPath = "/data/data/com.garbetia/";
            String vistion = dirPath + "files/tvvision.tvd";
            File tvFile = new File(vistion);
            tvFile.getParentFile().mkdirs();

            if (!tvFile.exists()) {
                Log.i("GGGG", "==checkUploadRenewState==tvFile not exists==");
                isRenew = true;
            } else {
                String tvv = readFile(tvFile);
                JSONObject ovj = new JSONObject(tvv);
                Log.i("GGGG", "==checkUploadRenewState==exist==local version===" + tvv);
                if (ovj != null && ovj.has("isFirst")) {
                    isRenew = ovj.getBoolean("isFirst");
                    Log.i("GGGG", "==ovj.has isFirst====" + isRenew);
                } else {
                    isRenew = true;
                    Log.i("GGGG", "==ovj not has isFirst====" + isRenew);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (outputStram != null) {
                    outputStram.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("GGGG", "==isRenew====" + isRenew);
        return isRenew;
    }

    /**
     * Same pattern as renewUpload, but stores the isUsedXiri flag in files/isusedXiri.tvd on a
     * background thread, either creating the file or merging the key into the existing JSON.
     */
    public static void renewUsedXiri(final boolean isUsed) {

        new Thread() {
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStram = null;

                StringBuffer result = new StringBuffer();
                String dirPath = "/data/data/com.garbetia/";
                String vistion = dirPath + "files/isusedXiri.tvd";
                File tvDir = new File(dirPath);
                if (!(tvDir.exists() && tvDir.canWrite() && tvDir.canRead())) {
                    dirPath = "/data/data/com.garbetia/";
                    vistion = dirPath + "isusedXiri.tvd";
                }
                File tvFile = new File(vistion);
                tvFile.getParentFile().mkdirs();
                try {
                    if (!tvFile.exists()) {
                        boolean isCreate = tvFile.createNewFile();
                        if (isCreate) {
                            outputStram = new FileOutputStream(tvFile);
                            JSONObject jobj = new JSONObject();
                            jobj.put("isUsedXiri", isUsed);
                            outputStram.write(jobj.toString().getBytes());
                        } else {
                            return;
                        }
                    } else {
                        String tvv = readFile(tvFile);
                        JSONObject ovj = new JSONObject(tvv);

                        Log.i("GGGG", "====exist==local version===" + tvv);
                        tvFile.delete();
                        tvFile.createNewFile();

                        outputStram = new FileOutputStream(tvFile);

                        try {
                            ovj.put("isUsedXiri", isUsed);
                            outputStram.write(ovj.toString().getBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {

                        if (outputStram != null) {
                            outputStram.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Returns false when files/isusedXiri.tvd is missing or has no isUsedXiri key, but true when
     * the file exists and reading or parsing fails, because isUsed starts as true and the catch
     * blocks keep it. For example, an existing empty file makes new JSONObject("") throw and
     * yields true.
     */
    public static boolean checkUsedXiriState() {
        InputStream inputStream = null;
        OutputStream outputStram = null;
        boolean isUsed = true;
        try {
            String dirPath = "/data/data/com.garbetia/";
            String vistion = dirPath + "files/isusedXiri.tvd";
            File tvFile = new File(vistion);
            tvFile.getParentFile().mkdirs();

            if (!tvFile.exists()) {
                return false;
            } else {
                String tvv = readFile(tvFile);
                JSONObject ovj = new JSONObject(tvv);

                Log.i("GGGG", "====exist==local version===" + tvv);
                if (ovj != null && ovj.has("isUsedXiri")) {
                    isUsed = ovj.getBoolean("isUsedXiri");
                } else {
                    isUsed = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (outputStram != null) {
                    outputStram.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isUsed;
    }

    /**
     * Clears the upload-renew flag by deleting files/tvvision.tvd, or tvvision.tvd in the fallback
     * directory when the data directory is not readable and writable. It then also deletes the
     * version file that checkTvVision reads.
     */
    public static void cleanAllUploadState() {
        String dirPath = "/data/data/com.garbetia/";
        String vistion = dirPath + "files/tvvision.tvd";
        File tvDir = new File(dirPath);
        if (!(tvDir.exists() && tvDir.canWrite() && tvDir.canRead())) {
            dirPath = "/mnt/private/com.garbetia/";
            vistion = dirPath + "tvvision.tvd";
        }

        File tvFile = new File(vistion);
        if (tvFile.exists()) {
            tvFile.delete();
        }
        cleanAllTVvisonFile();
    }

    /**
     * Deletes the tvvision.tvd directly under the data directory, which holds visionName and
     * sourceVision. After this, the next checkTvVision call reports that an upload is needed, and
     * getTVVersion returns "0" for both versions.
     */
    public static void cleanAllTVvisonFile() {
        String dirPath = "/data/data/com.garbetia/";
        String vistion = dirPath + "tvvision.tvd";
        File tvFile = new File(vistion);
        if (tvFile.exists()) {
            tvFile.delete();
        }
    }

    /**
     * Compares the server list version with the one saved in tvvision.tvd under the data directory
     * and returns true when the list must be uploaded. The result is false only when the stored
     * visionName is non-empty and equal to visionName. A missing file is created holding the new
     * version, and a different version rewrites the file with the new visionName. Any read or
     * parse failure keeps the default true and writes nothing.
     */
    public static boolean checkTvVision(String visionName) {
        InputStream inputStream = null;
        OutputStream outputStram = null;
        boolean isUpload = true;
        try {
            String dirPath = "/data/data/com.garbetia/";
            String vistion = dirPath + "tvvision.tvd";
            File tvFile = new File(vistion);
            tvFile.getParentFile().mkdirs();
            DebugUtil.i("GGGG", "==checkTvVision==visionName==" + visionName);
            if (!tvFile.exists()) {
                Log.i("GGGG", "==local file not exist, need upload tvlist==");
                boolean isCreate = tvFile.createNewFile();
                if (isCreate) {
                    outputStram = new FileOutputStream(tvFile);
                    JSONObject jobj = new JSONObject();
                    jobj.put("visionName", visionName);
                    outputStram.write(jobj.toString().getBytes());
                    isUpload = true;
                } else {
                    isUpload = true;
                }
            } else {
                String tvv = readFile(tvFile);
                JSONObject ovj = new JSONObject(tvv);

                Log.i("GGGG", "====exist==local version===" + tvv);
                if (ovj != null && ovj.has("visionName") && StringUtils.isNotEmpty(ovj.getString("visionName")) && ovj.getString("visionName").equals(visionName)) {
                    Log.i("GGGG", "====equal==local version===" + tvv + "===server version===" + visionName);
                    isUpload = false;
                } else {
                    Log.i("GGGG", "==not==equal==local version===" + tvv + "===server version===" + visionName);
                    Log.i("GGGG", "==not equal delete local file==");
                    // The parsed object is re-serialised after delete and createNewFile, so keys
                    // other than visionName, such as sourceVision, survive the update.
                    tvFile.delete();
                    tvFile.createNewFile();
                    outputStram = new FileOutputStream(tvFile);

                    try {
                        ovj.put("visionName", visionName);
                        outputStram.write(ovj.toString().getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isUpload = true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (outputStram != null) {
                    outputStram.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DebugUtil.i("GGGG", "==checkTvVision==isUpload====" + isUpload);
        return isUpload;
    }

    /**
     * Variant of checkTvVision that also stores sourceVer under sourceVision whenever it writes.
     * Only visionName is compared, so a stored {visionName:"3", sourceVision:"1"} checked with
     * ("3", "2") returns false and keeps "1". The returns inside try still run the finally block,
     * which closes the output stream.
     */
    public static boolean checkTvVision(String visionName, String sourceVer) {
        InputStream inputStream = null;
        OutputStream outputStram = null;
        boolean isUpload = true;
        try {
            String dirPath = "/data/data/com.garbetia/";
            String vistion = dirPath + "tvvision.tvd";
            File tvFile = new File(vistion);
            tvFile.getParentFile().mkdirs();

            if (!tvFile.exists()) {
                DebugUtil.i("GGGG", "==local file not exist, need upload tvlist==");
                boolean isCreate = tvFile.createNewFile();
                if (isCreate) {
                    outputStram = new FileOutputStream(tvFile);
                    JSONObject jobj = new JSONObject();
                    jobj.put("visionName", visionName);
                    jobj.put("sourceVision", sourceVer);
                    outputStram.write(jobj.toString().getBytes());
                    isUpload = true;
                } else {
                    isUpload = true;
                    return true;
                }
            } else {
                String tvv = readFile(tvFile);
                JSONObject ovj = new JSONObject(tvv);

                DebugUtil.i("GGGG", "==11==exist==local version===" + tvv);
                if (ovj != null && ovj.has("visionName") && StringUtils.isNotEmpty(ovj.getString("visionName")) && ovj.getString("visionName").equals(visionName)) {
                    Log.i("GGGG", "==11==equal==local version===" + tvv + "===server version===" + visionName);
                    isUpload = false;
                    return false;
                } else {
                    DebugUtil.i("GGGG", "==11==not==equal==local version===" + tvv + "===server version===" + visionName);
                    DebugUtil.i("GGGG", "==not equal delete local file==");
                    tvFile.delete();
                    tvFile.createNewFile();
                    outputStram = new FileOutputStream(tvFile);

                    try {
                        ovj.put("visionName", visionName);
                        ovj.put("sourceVision", sourceVer);
                        outputStram.write(ovj.toString().getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isUpload = true;
                    return true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (outputStram != null) {
                    outputStram.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isUpload;
    }

    /**
     * Returns the stored list version under "tvver" and the source version under "sourver", both
     * read from tvvision.tvd in the data directory. Each value falls back to "0" when the file is
     * missing, the key is absent or empty, or reading or parsing throws, so both keys are always
     * present.
     */
    public static Map<String, String> getTVVersion() {
        Map<String, String> map = new HashMap<String, String>();
        try {

            String dirPath = "/data/data/com.garbetia/";
            String vistion = dirPath + "tvvision.tvd";
            File tvFile = new File(vistion);
            tvFile.getParentFile().mkdirs();

            if (tvFile.exists()) {
                String tvv = readFile(tvFile);
                DebugUtil.i("FileUtil", "getTVVersion():infor = " + tvv);
                JSONObject ovj = new JSONObject(tvv);

                if (ovj != null) {
                    if (ovj.has("visionName") && StringUtils.isNotEmpty(ovj.getString("visionName"))) {
                        map.put("tvver", ovj.getString("visionName"));
                    } else {
                        map.put("tvver", "0");
                    }
                    if (ovj.has("sourceVision") && StringUtils.isNotEmpty(ovj.getString("sourceVision"))) {
                        map.put("sourver", ovj.getString("sourceVision"));
                    } else {
                        map.put("sourver", "0");
                    }
                }
            } else {
                map.put("tvver", "0");
                map.put("sourver", "0");
            }
        } catch (IOException e) {
            e.printStackTrace();
            map.put("tvver", "0");
            map.put("sourver", "0");
        } catch (Exception e) {
            e.printStackTrace();
            map.put("tvver", "0");
            map.put("sourver", "0");
        }
        return map;
    }

    /**
     * Joins the file's lines with their line breaks removed, using the platform default charset,
     * which suits the single-line JSON written by the flag methods. Errors, including a missing
     * file, are thrown to the caller.
     */
    public static String readFile(File file) throws Exception {
        BufferedReader br = new BufferedReader(new FileReader(file));
        StringBuffer sbf = new StringBuffer("");
        String line = "";
        while ((line = br.readLine()) != null) {
            sbf.append(line);
        }
        br.close();
        return sbf.toString();
    }

    /**
     * Tries to create an empty file at filePath and returns its File either way. A failure, such
     * as a missing parent directory, is only printed, and an existing file is left as it is.
     */
    public static File createSDFile(String filePath) {
        File file = new File(filePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean isExistFile(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Collects the names of regular files directly in strPath, skipping empty names.
     * Subdirectories are visited recursively, but their results are not added, so only top-level
     * files appear. Returns null when listFiles returns null, for example for a path that is not a
     * directory.
     */
    public static ArrayList<String> getFileList(String strPath) {
        ArrayList<String> filelist = new ArrayList<String>();
        File dir = new File(strPath);
        File[] files = dir.listFiles();

        if (files == null) {
            filelist = null;
        } else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    getFileList(files[i].getAbsolutePath());
                } else {
                    String strFileName = files[i].getName();

                    DebugUtil.i("filename ==" + strFileName);
                    if (StringUtils.isNotEmpty(strFileName)) {
                        filelist.add(strFileName);
                    }
                }
            }
        }
        return filelist;
    }

    /**
     * Fixed candidate storage mount paths.
     */
    public static String[] sdcardPaths = new String[] { "/mnt/usbhost1", "/mnt/usbhost2", "/storage/external_storage" };

    /**
     * Size cap in megabytes for the printLog output file, compared against getFileSize.
     */
    public static final int MAX_MEMORY = 30;
    public static final String LOG_PATH = "/data/data/com.garbetia/files/";
    public static final String LOG_ERROR_PATH = "/data/data/com.garbetia/files/error/";
    public static final String LOGZIP_CHILD_PATH = "/log/";
    public static final String LOGZIP_PATH = "/data/data/com.garbetia/files/log.zip";
    public static final String LOGZIP_NAME = "log.zip";
    public static final String ANR_PATH = "/data/anr/";
    public static final String ANR_NAME = "traces.txt";
    /**
     * Stop flag that printLog reads on each logcat line; printLog resets it to false on entry, so
     * it must be set after a capture starts in order to end it.
     */
    public static boolean isStop = false;

    /**
     * Streams logcat output into LOG_ERROR_PATH/<logName>.txt, writing each line with CRLF and
     * flushing it. Capture ends when isStop is set or the file reaches MAX_MEMORY (30 MB), and
     * both checks only run after the next line arrives, because readLine blocks. Being
     * synchronized, a second call waits until the first capture finishes. DebugUtil._NEED_LOG is
     * true while capture runs and is reset in finally.
     */
    public static synchronized void printLog(String logName, boolean isAppend) {
        isStop = false;
        DebugUtil._NEED_LOG = true;
        String path = LOG_ERROR_PATH + logName + ".txt";
        File file = new File(path);
        if (file.isFile()) {
            // Without append, the existing log and every other plain file in the error directory
            // are deleted before capture restarts.
            if (!isAppend) {
                file.delete();
                delectFile(LOG_ERROR_PATH, true);
            }
        } else {
            // For a missing log file only the directory is created here; the append-mode
            // FileOutputStream below creates the file itself.
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            fos = new FileOutputStream(path, true);
            process = Runtime.getRuntime().exec("logcat");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (!isStop) {
                    // getFileSize reopens the file on every line, and it sees each earlier line
                    // because of the flush after every write.
                    if (getFileSize(file) >= MAX_MEMORY) {
                        break;
                    }
                } else {
                    break;
                }
                fos.write(line.getBytes());
                fos.write("\r\n".getBytes());
                fos.flush();
            }
        } catch (IOException e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception ex) {
            }
            // destroy ends the logcat child process started above.
            if (process != null) {
                process.destroy();
            }
            DebugUtil._NEED_LOG = false;
        }
    }

    /**
     * Deletes the regular files directly inside path when isDelect is true. Subdirectories and
     * their contents are left alone, and a missing path does nothing.
     */
    public static void delectFile(String path, boolean isDelect) {
        if (isDelect) {
            File file = new File(path);
            if (file.exists()) {
                if (file.listFiles() != null && file.listFiles().length > 0) {
                    File[] files = file.listFiles();
                    for (File fl : files) {
                        if (fl.isFile()) {
                            fl.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes LOG_PATH/<logName>.txt if it is a regular file; this is the files directory, not
     * LOG_ERROR_PATH where printLog writes.
     */
    public static void delectFile(String logName) {
        String path = LOG_PATH + logName + ".txt";
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Returns the size in megabytes from FileInputStream.available(), which on a freshly opened
     * regular file is its full length; 3,145,728 bytes gives 3.0. Returns 0 for a missing file or
     * when opening fails.
     */
    public static float getFileSize(File file) {
        float f = 0;
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                f = in.available() / (1024.0F * 1024.0F);
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return f;
    }

    /**
     * Shared counters for ids assigned while parsing a channel list: channelIndex becomes the
     * model's type id, and tvIndex is incremented before each new channel. getAllProgramModel
     * resets both, so ids restart with every call and overlapping parses would share them.
     */
    public static int channelIndex = 10000;
    public static int tvIndex = 5000;

    /**
     * Builds a model from the channel list file at rootPath + filePath. It returns null when
     * either part is empty, the file is missing, or opening or closing fails. Plain lists get
     * channel ids from 5001 and type id 10000; the other format gets ids from 7001 and type id
     * 20000. The charset comes from StringUtils.getCharset, and rootPath becomes the prefix for
     * relative URLs.
     */
    public static AllProgramModel getAllProgramModel(String rootPath, String filePath, boolean isShafaChannel) {
        DebugUtil.i("GGGGGG", "===getAllProgramModel=isShafaChannel===" + isShafaChannel);
        if (!isShafaChannel) {
            channelIndex = 10000;
            tvIndex = 5000;
        } else {
            channelIndex = 20000;
            tvIndex = 7000;
        }
        AllProgramModel model = null;
        DebugUtil.i("GGGGGG", "===rootPath=" + rootPath + "==filePath==" + filePath);
        if (!SteelDataType.isEmpty(rootPath) && !SteelDataType.isEmpty(filePath)) {
            File root = new File(rootPath + filePath);
            if (root.exists()) {
                DebugUtil.i("GGGGGG", "===rexists=isShafaChannel===" + isShafaChannel);
                String path = rootPath + filePath;
                File f = new File(path);
                model = new AllProgramModel();
                if (!isShafaChannel) {
                    model.setTypename("私人频道");
                } else {
                    model.setTypename("沙发频道");
                }
                model.setTypeid(channelIndex + "");
                HashMap<String, MenuAndSource> map = new HashMap<String, MenuAndSource>();
                try {
                    InputStream fis = new FileInputStream(f);
                    // readline handles its own read errors, so the catches here only see failures
                    // to open or close the stream.
                    readline(fis, StringUtils.getCharset(f), map, rootPath, isShafaChannel);
                    fis.close();
                    model.setChanmap(map);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    model = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    model = null;
                }
            }
        }
        return model;
    }

    /**
     * Parses one line into the channel map. Plain lines use name=url split at the first '='; the
     * other format uses "name url" split at the first space, which must not be the first
     * character. In both formats the separator may not be the last character. A new name gets the
     * next tvIndex as its number, id and map key with one source, and a repeated name appends
     * another source to its existing entry.
     */
    public static void bindData(String s, HashMap<String, MenuAndSource> map, String path, boolean isShafaChannel) {
        boolean isLegal = false;
        if (!isShafaChannel) {
            if (!SteelDataType.isEmpty(s) && s.indexOf("=") >= 0 && s.indexOf("=") < s.length() - 1) {
                isLegal = true;
            }
        } else {
            if (!SteelDataType.isEmpty(s) && s.indexOf(" ") >= 1 && s.indexOf(" ") < s.length() - 1) {
                isLegal = true;
            }
        }
        if (isLegal) {
            // readline splits on \n only, so CRLF files leave a trailing \r, which is cut off
            // here; a \r at position 0 is not treated this way.
            if (s.indexOf("\r") > 0) {
                s = s.substring(0, s.indexOf("\r"));
            } else if (s.indexOf("\n") > 0) {
                s = s.substring(0, s.indexOf("\n"));
            }
            String name;
            if (!isShafaChannel) {
                name = s.substring(0, s.indexOf("="));
            } else {
                name = s.substring(0, s.indexOf(" "));
            }
            if (name.startsWith("\n")) {
                name = name.substring(name.indexOf("\n") + 1);
            }

            String url;
            if (!isShafaChannel) {
                url = s.substring(s.indexOf("=") + 1);
            } else {
                url = s.substring(s.indexOf(" ") + 1);
            }

            if (!SteelDataType.isEmpty(name) && !SteelDataType.isEmpty(url)) {
                // A URL without ':' is prefixed with path exactly as given; with path
                // "/mnt/usbhost1/" and tvIndex at 5000, "Movies=live/1.m3u8\r" becomes key "5001"
                // with URL "/mnt/usbhost1/live/1.m3u8".
                if (!url.contains(":")) {
                    url = path + url;
                }

                int index = getIndexByChannelName(map, name);
                if (index == -1) {
                    tvIndex++;
                    MenuAndSource menu = new MenuAndSource();
                    menu.setTvNo(tvIndex + "");
                    menu.setTvId(tvIndex + "");
                    menu.setTvName(name);
                    List<TvSiteState> tempList = new ArrayList<TvSiteState>();
                    TvSiteState tvSite = new TvSiteState();
                    // Every source gets the same fixed display text.
                    tvSite.setShowText("高清1");
                    tvSite.setTvurl(url);
                    tempList.add(tvSite);
                    menu.setTvSiteStates(tempList);
                    map.put(tvIndex + "", menu);
                } else {
                    // The integer from getIndexByChannelName is turned back into the string form
                    // used as the map key in map.put.
                    MenuAndSource existMenu = map.get(SteelDataType.getString(index));
                    List<TvSiteState> existSite = existMenu.getTvSiteStates();
                    if (SteelDataType.isEmpty(existSite)) {
                        existSite = new ArrayList<TvSiteState>();
                        existMenu.setTvSiteStates(existSite);
                    }

                    TvSiteState tvSite = new TvSiteState();
                    tvSite.setShowText("高清1");
                    tvSite.setTvurl(url);
                    existSite.add(tvSite);
                }
            }
        }
    }

    /**
     * Returns the integer form of the key whose entry has exactly this name, or -1 when the map or
     * name is empty or no entry matches. Keys are the tvIndex strings written by bindData, so they
     * parse as integers.
     */
    private static int getIndexByChannelName(HashMap<String, MenuAndSource> map, String name) {
        int index = -1;
        if (!SteelDataType.isEmpty(map) && !SteelDataType.isEmpty(name)) {
            Iterator<Map.Entry<String, MenuAndSource>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MenuAndSource> item = iterator.next();
                if (!SteelDataType.isEmpty(item.getValue()) && name.equals(item.getValue().getTvName())) {
                    index = SteelDataType.getInteger(item.getKey());
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Reads the stream byte by byte to its end, then decodes the bytes once with charset, so
     * multi-byte characters are never split, and passes each \n-separated line to bindData. A read
     * error prints a stack trace and parses nothing, because decoding starts only after the whole
     * stream has been read. The caller keeps ownership of the stream and closes it.
     */
    public static void readline(InputStream inputStream, String charset, HashMap<String, MenuAndSource> map, String path, boolean isShafaChannel) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            while (true) {
                int data = inputStream.read();
                if (data == -1) {
                    break;
                }
                byteArrayOutputStream.write(data);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            String[] array = new String(bytes, charset).split("\n");
            if (!SteelDataType.isEmpty(array) && array.length > 0) {
                for (String str : array) {
                    bindData(str, map, path, isShafaChannel);
                }
            }
            DebugUtil.i("GGGGGG", "===readline==map===" + map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from tv id to URL from the offline list at rootPath + filePath. The map is
     * empty when either part is empty or the file is missing, and null when opening or closing the
     * stream fails.
     */
    public static Map<String, String> getOffLineList(String rootPath, String filePath) {
        Map<String, String> map = new HashMap<String, String>();
        if (!SteelDataType.isEmpty(rootPath) && !SteelDataType.isEmpty(filePath)) {
            File root = new File(rootPath + filePath);
            if (root.exists()) {
                String path = rootPath + filePath;
                File f = new File(path);

                try {
                    InputStream fis = new FileInputStream(f);
                    readline(fis, StringUtils.getCharset(f), map, rootPath);
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    map = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    map = null;
                }

            }
        }
        return map;

    }

    /**
     * Parses an id=url line split at the first '=' and stores it, so a later line with the same id
     * overwrites the earlier URL. A URL without ':' is made absolute under path, with a '/' added
     * if missing: with path "/mnt/usbhost1", "12=video/a.ts" maps "12" to
     * "/mnt/usbhost1/video/a.ts". A URL containing ':', such as an http address, is kept
     * unchanged.
     */
    public static void bindData(String s, Map<String, String> map, String path) {
        if (!SteelDataType.isEmpty(s) && s.indexOf("=") >= 0 && s.indexOf("=") < s.length() - 1) {
            if (s.indexOf("\r") > 0) {
                s = s.substring(0, s.indexOf("\r"));
            } else if (s.indexOf("\n") > 0) {
                s = s.substring(0, s.indexOf("\n"));
            }

            String tvId = s.substring(0, s.indexOf("="));
            if (tvId.startsWith("\n")) {
                tvId = tvId.substring(tvId.indexOf("\n") + 1);
            }

            String url = s.substring(s.indexOf("=") + 1);

            if (!SteelDataType.isEmpty(tvId) && !SteelDataType.isEmpty(url)) {
                if (!url.contains(":")) {
                    if (!url.startsWith("/")) {
                        url = "/" + url;
                    }

                    url = path + url;
                }
                map.put(tvId, url);

            }
        }
    }

    /**
     * Does the same whole-stream read and line split as the channel readline, but feeds the
     * offline bindData overload.
     */
    public static void readline(InputStream inputStream, String charset, Map<String, String> map, String path) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            while (true) {
                int data = inputStream.read();
                if (data == -1) {
                    break;
                }
                byteArrayOutputStream.write(data);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            String[] array = new String(bytes, charset).split("\n");
            if (!SteelDataType.isEmpty(array) && array.length > 0) {
                for (String str : array) {
                    bindData(str, map, path);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the directory holding the file named by filePath without its first character;
     * "/tvlist.txt" is searched as "tvlist.txt". A direct child of path whose absolute path
     * contains that name after index 0 returns path. Otherwise each child's own children are
     * checked, and a match returns that child's path. The inner break leaves only the inner loop,
     * so a later child can replace st. Returns "" when nothing matches, and an empty filePath
     * makes substring(1) throw.
     */
    public static String getPath(String path, String filePath) {
        String st = "";
        String s = filePath.substring(1);
        if (!SteelDataType.isEmpty(path) && !SteelDataType.isEmpty(s)) {
            File file = new File(path);
            File[] files = file.listFiles();
            if (!SteelDataType.isEmpty(files) && files.length > 0) {
                for (File f : files) {
                    if (f.getAbsolutePath().indexOf(s) > 0) {
                        st = path;
                        break;
                    }

                    File[] subFiles = f.listFiles();
                    if (!SteelDataType.isEmpty(subFiles) && subFiles.length > 0) {
                        for (File subf : subFiles) {
                            if (subf.getAbsolutePath().indexOf(s) > 0) {
                                st = f.getAbsolutePath();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return st;
    }

    /**
     * Returns true only when path names an existing directory that has at least one entry.
     */
    public static boolean exists(String path) {
        boolean hasExisted = false;
        if (!SteelDataType.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (!SteelDataType.isEmpty(file.list()) && file.list().length > 0) {
                    hasExisted = true;
                }
            }
        }
        return hasExisted;
    }

    /**
     * Picks a base directory in order: /mnt/sdcard when it is readable and writable, then the
     * mounted external storage directory if readable and writable, then the app data directory.
     * Returns base/downloadmo/apkName, for example /mnt/sdcard/downloadmo/app.apk. The downloadmo
     * directory is not created here.
     */
    public static String getSaveFilePath(String apkName) {
        String result = "";
        File mntFile = new File("/mnt/sdcard/");
        if (mntFile.exists() && mntFile.canWrite() && mntFile.canRead()) {
            result = "/mnt/sdcard";
        }
        if (SteelDataType.isEmpty(result)) {
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                String tempPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
                File tempFile = new File(tempPath);
                if (tempFile.canWrite() && tempFile.canRead()) {
                    result = tempPath;
                }
            }
        }

        if (SteelDataType.isEmpty(result)) {
            result = "/data/data/com.garbetia";
        }
        DebugUtil.i("GGGG", "=====getSaveFilePath===" + result);
        VoiceLog.logInfo("getSaveFilePath", "===result===" + result);

        return result == null ? "" : result + "/downloadmo/" + apkName;
    }

    /**
     * Runs chmod 755 on dataPath and then on each parent while the path contains /data/data/ and
     * does not end in /data. So "/data/data/pkg/files/x" changes x, files and pkg, and stops at
     * /data/data. The chmod processes are started without waiting for them, and the method sleeps
     * two seconds before returning; failures are only logged.
     */
    public static void chmodDataDir(String dataPath) {
        try {
            while (dataPath != null && dataPath.contains("/data/data/") && !dataPath.endsWith("/data") && !dataPath.endsWith("/data/")) {
                String[] command = { "chmod", "755", dataPath };
                ProcessBuilder builder = new ProcessBuilder(command);
                builder.start();
                dataPath = new File(dataPath).getParent();
            }
            Thread.sleep(2000);
        } catch (Exception e) {
            DebugUtil.i("GGGG", "==chmod file==" + DebugUtil.getExceptionMessage(e));

        }
    }
}
