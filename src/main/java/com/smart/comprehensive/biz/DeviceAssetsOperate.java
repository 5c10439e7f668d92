/*
 * Gathers device identity and hardware facts for a TV device by reading kernel files, system
 * properties and command output, then either fills a caller's map or builds a new one. The three
 * public entry points switch on a numeric keyID to pick which identifier source applies. The
 * deviceid results from getDeviceInfo go through a shared fallback: an empty ID, or one containing
 * ten zeros, is replaced by the registration PID or a random "sc" string. When no PID exists, the
 * chosen ID is cached on the SteelShowComeVerify singleton. All file and command reads swallow
 * their errors and yield empty, null or marker values.
 */
package com.smart.comprehensive.biz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvilin.base.tools.ValvilinTools;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.utils.CMDExecute;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.TVFileReader;
import com.smart.showcome.verify.SteelShowComeVerify;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DeviceAssetsOperate {

    private final static char[] CHAR_32_S = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '2', '3', '4', '5', '6', '7', '8', '9'};

    private DeviceAssetsOperate() {
    }

    /**
     * 获取设备唯一ID、唯一KID，写入data的key/value
     *
     * @param keyID   唯一标志
     */
    public static void getDeviceLogin(Context context, Map<String, String> data, String keyID) {
        // keyID selects the identifier source. Each case writes a "key" entry naming the kind of
        // identifier and a "value" entry holding it; an unmatched number falls to default and
        // leaves the map unchanged.
        int key = SteelDataType.getInteger(keyID);
        switch (key) {
            case 0:
                data.put("key", "deviceid");
                data.put("value", DeviceAssetsOperate.getTestChipId(context));
                break;
            case 2:
                data.put("key", "deviceid");
                data.put("value", DeviceAssetsOperate.getUVID());
                break;
            case 1:
                data.put("key", "devicekid");
                data.put("value", DeviceAssetsOperate.getUVKID());
                break;
            case 6:
                data.put("key", "macphy");
                data.put("value", DeviceAssetsOperate.getMacAddress());
                break;
            case 5:
                data.put("key", "devicekid");
                data.put("value", DeviceAssetsOperate.getIflyRandomCharId());
                break;
            case 3:
                data.put("key", "deviceid");
                data.put("value", DeviceAssetsOperate.getQuanZhiChipId());
                break;
            case 4:
                data.put("key", "macphy");
                data.put("value", DeviceAssetsOperate.getBOEMacAddr());
                break;
            case 7:
                data.put("key", "sn");
                data.put("value", DeviceAssetsOperate.getSn(context));
                break;
            default:
                break;
        }
    }

    private static String getSn(Context mContext) {
        String snStr = null;
        try {
            // The cast requires the application object to be an MvApplication; a
            // ClassCastException or any other failure is caught below, and the method returns
            // null.
            MvApplication mvApplication = (MvApplication) mContext.getApplicationContext();
            DeviceAssetsInfo deviceAssetsInfo = mvApplication.getDeviceInfo();
            if (deviceAssetsInfo != null) {
                snStr = deviceAssetsInfo.getSN();
                Log.i("GGGG", "========getSn=======" + snStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return snStr;
    }

    /**
     * Keeps the first dot of the release string and removes the later ones, so the version reads
     * as one decimal number, e.g. "4.4.2" gives prefix "4." plus ".4.2" with its dots removed,
     * "42", for "4.42".
     */
    private static String getBuildVERSIONRELEASE() {
        int firpos = 0;
        // 取当前系统版本
        String VeisonName = android.os.Build.VERSION.RELEASE;
        String preVeisonName = "";
        for (int i = 0; i <= VeisonName.length() - 1; i++) {
            if (VeisonName.charAt(i) == 46) {
                firpos = i;
                break;
            }
        }
        // firpos stays 0 when there is no dot or the dot is the first character, and the release
        // string is then returned unchanged.
        if (firpos != 0) {
            preVeisonName = VeisonName.substring(0, firpos + 1);
            VeisonName = VeisonName.substring(firpos, VeisonName.length()).replaceAll("\\.", "");
        }
        return preVeisonName + VeisonName;
    }

    public static Map<String, String> getDeviceInfo(Context context, String keyID, String deviceKid) {
        Map<String, String> data = new HashMap<>();
        Log.i("GGGG", "====keyid====" + keyID + "===deviceKid===" + deviceKid);
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // These common entries are filled before the switch, so every keyID shares them; memory is
        // in the unit /proc/meminfo reports and disk is the external storage size in bytes.
        data.put("imei", telManager.getDeviceId());
        data.put("imsi", telManager.getSubscriberId());
        data.put("androidversion", getBuildVERSIONRELEASE());
        data.put("factory", android.os.Build.BRAND);
        data.put("devicetype", android.os.Build.DEVICE);
        data.put("cpu", android.os.Build.CPU_ABI);
        data.put("memory", getMemorySize() + "");
        data.put("disk", Environment.getExternalStorageDirectory().getTotalSpace() + "");
        data.put("network", getNetworkInfo());

        int key = SteelDataType.getInteger(keyID);
        // Each case sets "key" plus deviceid, devicekid, macphy and macwi, so every returned map
        // has the same fields; macwi is always empty here.
        switch (key) {
            case 1:
                data.put("key", "devicekid");
                data.put("deviceid", DeviceAssetsOperate.getUVID());
                data.put("devicekid", DeviceAssetsOperate.getUVKID());
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                break;
            case 2:
                data.put("key", "deviceid");
                data.put("deviceid", DeviceAssetsOperate.getUVID());
                data.put("devicekid", DeviceAssetsOperate.getUVKID());
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                break;
            case 0:
                data.put("key", "deviceid");
                data.put("deviceid", DeviceAssetsOperate.getTestChipId(context));
                data.put("devicekid", "");
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                break;
            case 7:
                data.put("key", "sn");
                data.put("deviceid", DeviceAssetsOperate.getChipIDHex());
                data.put("devicekid", "");
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                // Only this case also adds a "value" entry, carrying the serial number next to the
                // chip serial used as deviceid.
                data.put("value", DeviceAssetsOperate.getSn(context));
                break;
            case 6:
                data.put("key", "macphy");
                data.put("deviceid", DeviceAssetsOperate.getChipIDHex());
                data.put("devicekid", "");
                data.put("macphy", DeviceAssetsOperate.getMacAddress());
                data.put("macwi", "");
                break;
            case 5:
                data.put("key", "devicekid");
                data.put("deviceid", DeviceAssetsOperate.getChipIDHex());
                // The caller's deviceKid is reused when present so a device keeps one KID;
                // otherwise a new 48-character random one is made, and it differs on each call.
                if (SteelTools.isEmpty(deviceKid)) {
                    String randKid = DeviceAssetsOperate.getIflyRandomCharId();
                    Log.i("GGGG", "====randKid==" + randKid);
                    data.put("devicekid", randKid);
                } else {
                    data.put("devicekid", deviceKid);
                }
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                break;
            case 3:
                data.put("key", "deviceid");
                data.put("deviceid", DeviceAssetsOperate.getChipIDHex());
                data.put("devicekid", "");
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                Log.i("GGGG", "===A20 read device id===" + DeviceAssetsOperate.getQuanZhiChipId());
                break;
            case 4:
                data.put("key", "macphy");
                data.put("deviceid", DeviceAssetsOperate.getChipIDHex());
                data.put("devicekid", "");
                data.put("macphy", DeviceAssetsOperate.getBOEMacAddr());
                data.put("macwi", "");
                Log.i("GGGG", "===BOE read device mac address ===" + DeviceAssetsOperate.getBOEMacAddr());
                break;
            default:
                data.put("key", "");
                data.put("deviceid", DeviceAssetsOperate.getChipIDHex());
                data.put("devicekid", "");
                data.put("macphy", getMacAddress());
                data.put("macwi", "");
                break;
        }
        // Fallback shared with the String variant: an empty deviceid becomes the PID, or "sc" plus
        // 30 random symbols (32 characters); an ID with ten zeros in a row is treated as unset and
        // becomes the PID or "sc0" plus 29 symbols.
        String pid = SteelShowComeVerify.getInstance().getFirstRegInfo().getPID();
        String did = data.get("deviceid");
        // Marker strings such as "ERROR ID" are non-empty and contain no zero run, so they pass
        // through this check unchanged.
        if (did == null || did.trim().length() == 0) {
            if (SteelTools.isEmpty(pid)) {
                did = "sc" + getRandom32(30);
            } else {
                did = pid;
            }
            data.put("deviceid", did);
        } else {
            if (did.contains("0000000000")) {
                if (SteelTools.isEmpty(pid)) {
                    did = "sc0" + getRandom32(29);
                } else {
                    did = pid;
                }
                data.put("deviceid", did);
            }
        }
        // 没有PID时缓存deviceid
        if (SteelTools.isEmpty(pid)) {
            SteelShowComeVerify.getInstance().setDeviceID(did);
        }
        return data;
    }

    /**
     * Returns only the device ID, using the same fallback and caching as the map variant; keyID 1
     * and 2 read the platform chip ID, 0 the stored test ID, and every other value the CPU serial.
     */
    public static String getDeviceInfo(Context context, String keyID) {
        String tempID;
        int key = SteelDataType.getInteger(keyID);
        switch (key) {
            case 0:
                tempID = getTestChipId(context);
                break;
            case 2:
            case 1:
                tempID = DeviceAssetsOperate.getUVID();
                break;
            case 6:
                tempID = DeviceAssetsOperate.getChipIDHex();
                break;
            case 5:
                tempID = DeviceAssetsOperate.getChipIDHex();
                break;
            case 3:
                tempID = DeviceAssetsOperate.getChipIDHex();
                break;
            case 4:
                tempID = DeviceAssetsOperate.getChipIDHex();
                break;
            case 7:
                tempID = DeviceAssetsOperate.getChipIDHex();
                break;
            default:
                tempID = DeviceAssetsOperate.getChipIDHex();
                break;
        }
        String pid = SteelShowComeVerify.getInstance().getFirstRegInfo().getPID();
        String did = tempID;
        if (did == null || did.trim().length() == 0) {
            if (SteelTools.isEmpty(pid)) {
                did = "sc" + getRandom32(30);
            } else {
                did = pid;
            }
        } else {
            if (did.contains("0000000000")) {
                if (SteelTools.isEmpty(pid)) {
                    did = "sc0" + getRandom32(29);
                } else {
                    did = pid;
                }
            }
        }

        // 没有PID时缓存deviceid
        if (SteelTools.isEmpty(pid)) {
            SteelShowComeVerify.getInstance().setDeviceID(did);
        }
        return did;
    }

    /**
     * 生成48位随机字符KID
     */
    private static String getIflyRandomCharId() {
        // The result is 48 random characters from ValvilinTools, generated anew on each call and not
        // stored here.
        String result = ValvilinTools.getRandomChar(48);
        Log.i("GGGG", "==getIflyRandomCharId==" + result);
        return result;
    }

    /**
     * 获取全志芯片设备唯一id
     */
    private static String getQuanZhiChipId() {
        String cid = getChipIDHex();
        // When the CPU serial is 32 zeros, the MAC is prefixed and the result cut back to 32
        // characters, e.g. a 12-character MAC gives the MAC plus the first 20 zeros; substring
        // cannot fail because the zeros alone supply 32 characters.
        if (!SteelTools.isEmpty(cid) && cid.equals("00000000000000000000000000000000")) {
            cid = (getMacAddress() + cid).substring(0, 32);
        }
        return cid;
    }

    /**
     * 返回CPU硬件序列号
     */
    public static String getChipIDHex() {

        String cpuInfo = null;
        String hardWare = null;
        String[] ss = null;

        FileReader fr = null;
        BufferedReader br = null;

        // Scans all of /proc/cpuinfo; each line starting with "serial" (ignoring case and leading
        // spaces) overwrites the previous one, so the last such line wins.
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            while ((cpuInfo = br.readLine()) != null) {
                if (cpuInfo.trim().toLowerCase().startsWith("serial")) {
                    hardWare = cpuInfo;
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }

            } catch (IOException e) {
            }
            try {
                if (br != null) {
                    br.close();
                }

            } catch (IOException e) {
            }
        }

        if (hardWare != null)
            ss = hardWare.split(":");

        // The line must split into exactly two parts around ':'; otherwise, and when the file
        // could not be read, the method returns null, which getDeviceInfo's fallback then
        // replaces.
        if (ss != null && ss.length == 2)
            return ss[1].trim();
        else
            return null;
    }

    /**
     * 获取mac地址
     */
    private static String getMacAddress() {

        String mac = "";
        FileInputStream fis = null;
        try {
            // Reads the eth0 address file in one read sized to the file length; a missing file is
            // turned into an exception so that it takes the same logging path as a read error,
            // leaving mac empty.
            File file = new File("/sys/class/net/eth0/address");
            if (!file.isFile()) {
                throw new Exception("Not found address file.");
            }
            byte readData[];
            readData = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            fis.read(readData);
            mac = new String(readData);
        } catch (Exception e) {
            VoiceLog.logError("GET MAC ADDRESS", "ERROR", e.toString());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        DebugUtil.i("GGGG", "==mac==" + mac);
        // Colons are stripped and the trailing newline trimmed, so a MAC comes back as 12 hex
        // characters, or "" on failure.
        return mac.replaceAll(":", "").trim();

    }

    public static String getBOEMacAddr() {

        String macAddr = "";
        if (macAddr != null)
            macAddr = macAddr.replaceAll(":", "");
        return macAddr;
    }

    /**
     * 获取测试芯片id，没有时生成并保存
     */
    private static String getTestChipId(Context mContext) {

        String strId;
        // The ID is persisted in a file under this fixed directory, so once it has been written
        // the same value is returned on later calls.
        String targetDir = "/data/data/com.garbetia/";
        File file = new File(targetDir + "files/testfile.dat");

        if (!file.exists()) {
            // "test" plus 28 random symbols gives a 32-character ID; if writing fails the
            // exception is ignored, and a fresh random ID is produced on each call until a write
            // succeeds.
            strId = "test" + getRandom32(28);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(strId.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }

        } else {
            StringBuilder sb = new StringBuilder();
            byte arr[] = new byte[1024];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                int len;
                // Reads the file in 1024-byte chunks until end of stream; a read error leaves
                // whatever was read so far, possibly an empty string, and the result is trimmed.
                while ((len = stream.read(arr)) != -1) {
                    sb.append(new String(arr, 0, len));
                }
            } catch (Exception e) {

            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                }
            }
            strId = sb.toString();
        }
        return strId.trim();
    }

    /**
     * 从CHAR_32_S中随机取size个字符
     */
    private static String getRandom32(int size) {
        int pos = 0;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Scales the random double to 0..999999 and takes it modulo 32, e.g. 0.123456 gives
            // 123456 % 32 = 0, which picks 'A'.
            pos = (int) (Math.random() * 1000000) % CHAR_32_S.length;
            s.append(CHAR_32_S[pos]);
        }
        return s.toString();
    }

    /**
     * Returns the first line of the efuse product_id file, or the marker "ERROR KID" if opening or
     * reading throws; the reader is closed on both paths.
     */
    private static String getUVKID() {
        TVFileReader idReader = new TVFileReader("sys/devices/platform/uc13x_efuse/product_id");
        String kernelID;
        try {
            idReader.open();
            kernelID = idReader.readLine();
        } catch (Exception e) {
            return "ERROR KID";
        } finally {
            idReader.close();
        }
        return kernelID;
    }

    private static String getUVID() {
        String id;
        TVFileReader idReader = new TVFileReader("sys/devices/platform/uc13x_efuse/chip_id");
        try {
            idReader.open();
            // Expects one line with two space-separated tokens, each carrying a two-character
            // prefix before its hex digits.
            String tempID[] = idReader.readLine().split("[ ]");
            // Each token is parsed as hex and the two decimal values are joined, e.g. "0x1f 0x0a"
            // gives 31 and 10, returned as "3110"; any parse, index or read failure returns "ERROR
            // ID".
            id = Long.parseLong(tempID[0].substring(2), 16) + "" + Long.parseLong(tempID[1].substring(2), 16);
        } catch (Exception e) {
            return "ERROR ID";
        } finally {
            idReader.close();
        }
        return id;
    }

    private static int getMemorySize() {
        String path = "/proc/meminfo";
        String firstLine = null;
        BufferedReader br = null;
        try {
            // Only the first line is needed; it is the total-memory line of /proc/meminfo.
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null) {
                firstLine = line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        // Takes the text between the first ':' and the first 'k', e.g. "MemTotal:  2048000 kB"
        // gives 2048000, so the size is in kB.
        return SteelDataType.getInteger(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim());
    }

    /**
     * Runs netcfg and keeps the eth0 entry; if the command throws, the result stays empty and an
     * empty string is returned.
     */
    private static String getNetworkInfo() {
        String result = "";
        CMDExecute cmdexe = new CMDExecute();
        try {
            String[] para = {"/system/bin/netcfg"};
            result = cmdexe.run(para, "/system/bin/");
        } catch (IOException e) {
        }
        // Drops everything before the first "eth0" so the eth0 entry comes first; when the
        // interface is absent the whole output is kept.
        int index = result.indexOf("eth0");
        if (index != -1) {
            result = result.substring(index);
        }
        // When the output has no carriage return, it is cut at the first newline so only the
        // leading line is returned.
        index = result.indexOf("\r");
        if (index == -1) {
            index = result.indexOf("\n");
        } else {
            index = -1;
        }
        if (index != -1) {
            result = result.substring(0, index);
        }
        return result.trim();
    }
}
