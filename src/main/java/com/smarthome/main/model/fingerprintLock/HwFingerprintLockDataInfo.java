/*
 * Holds a fingerprint lock's user table and unlock-record table as fixed-size byte buffers,
 * decodes them into bean lists, and groups each list into a map keyed by lock device ID. Raw bytes
 * enter through getAllLockUserData or getAllUnlockRecordData, which copy into the static buffers
 * and then run the matching analysis method. Each analysis rebuilds its list and map and ends with
 * a broadcast, so listeners can re-read the data through the getters. Both parsers share
 * lockDevIdList and the static Context, which getInstance(Context) must set before any parse
 * because the broadcasts use it.
 */
package com.smarthome.main.model.fingerprintLock;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.smarthome.main.model.bean.HwFingerprintLockUnlockRecordInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwFingerprintLockDataInfo {


    /**
     * Holder idiom: the instance is created when this nested class is first loaded, on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    private static class HwFingerprintLockDataInfoHolder
    {
        private static HwFingerprintLockDataInfo instance = new HwFingerprintLockDataInfo();
    }

    private static Context mContext;
    private HwFingerprintLockDataInfo(){
    }

    public static  HwFingerprintLockDataInfo getInstance()
    {
        return HwFingerprintLockDataInfo.HwFingerprintLockDataInfoHolder.instance;
    }

    /**
     * Each call replaces the single static Context, so the latest caller's Context is the one
     * every later broadcast goes through.
     */
    public static HwFingerprintLockDataInfo getInstance(Context iContext)
    {
        mContext = iContext;
        return HwFingerprintLockDataInfo.HwFingerprintLockDataInfoHolder.instance;
    }


    private List<HwFingerprintLockInfo> fingerprintLockInfoList = new ArrayList<>();  //指纹门锁所有用户信息
    /**
     * Distinct device IDs in order of first appearance, rebuilt at the start of each parse and
     * used as the keys of the grouped map.
     */
    private List<Integer> lockDevIdList = new ArrayList<>();
    private Map<Integer,List<HwFingerprintLockInfo>> fingerprintLockInfoListMap = new HashMap<>(); //根据设备分类信息存放
    private List<HwFingerprintLockUnlockRecordInfo> hwFingerprintLockUnlockRecordInfoList = new ArrayList<>();
    private Map<Integer,List<HwFingerprintLockUnlockRecordInfo>> hwFingerprintLockUnlockRecordInfoListMap = new HashMap<>(); //根据设备分类开锁记录信息存放


    private static byte[] lockUserInfoByte = new byte[8160];  //用户信息最大容量(255个用户)
    private static byte[] unlockRecordInfoByte = new byte[8000]; //开锁记录最大容量(1000条记录)

    /**
     * Fills all 8160 bytes with 0xFF so every 32-byte slot reads as empty, because the parser
     * skips slots whose first byte is 0xFF; getAllLockUserData overwrites only the prefix it
     * receives, so this clears stale slots beyond a shorter payload.
     */
    public void setlockUserInfoByte()
    {
        for (int i = 0;i < lockUserInfoByte.length;i++)
        {
            lockUserInfoByte[i] = (byte)0xFF;
        }
    }

    /**
     * Same reset for the 8000-byte record buffer, whose 8-byte slots are skipped when their first
     * byte is 0xFF.
     */
    public void setLockUnlockRecordInfoByte()
    {
        for (int i = 0;i < unlockRecordInfoByte.length;i++)
        {
            unlockRecordInfoByte[i] = (byte)0xFF;
        }
    }

    /**
     * The map is cleared and refilled in place on each parse. The list fields behind the two list
     * getters are instead cleared and then replaced by new lists, so a previously returned list is
     * left empty and the getter must be called again after the broadcast.
     */
    public Map<Integer,List<HwFingerprintLockInfo>> getFingerprintLockInfoListMap() {
        return fingerprintLockInfoListMap;
    }


    /** 获取指纹门锁所有设备信息 */
    public List<HwFingerprintLockInfo> getFingerprintLockInfoList()
    {
        return fingerprintLockInfoList;
    }

    /** 获取指纹门锁所有开锁记录信息 */
    public List<HwFingerprintLockUnlockRecordInfo> getFingerprintLockUnlockRecordList()
    {
        return hwFingerprintLockUnlockRecordInfoList;
    }


    /** 获取指纹门锁所有开锁记录信息  根据设备分类 */
    public Map<Integer,List<HwFingerprintLockUnlockRecordInfo>> getFingerprintLockUnlockRecordListMap() {
        return hwFingerprintLockUnlockRecordInfoListMap;
    }

    /** 查询到的所有门锁数据 */
    public void getAllLockUserData(byte[] iParam) {
        // At most the buffer size is copied; extra input is dropped, and buffer bytes past the
        // input length keep their earlier contents.
        System.arraycopy(iParam, 0, lockUserInfoByte, 0, Math.min(iParam.length, lockUserInfoByte.length));
        analysisFingerprintLockData();
    }

    /** 查询到的所有开锁记录数据 */
    public void getAllUnlockRecordData(byte[] iParam) {
        System.arraycopy(iParam, 0, unlockRecordInfoByte, 0, Math.min(iParam.length, unlockRecordInfoByte.length));
        analysisFingerprintLockUnlockRecordData();
    }

    /** 获取所有开锁记录 */
    public void analysisFingerprintLockUnlockRecordData()
    {

        List<HwFingerprintLockUnlockRecordInfo> fingerprintLockUnlockRecordInfoArrayList = new ArrayList<>();
        hwFingerprintLockUnlockRecordInfoList.clear();
        // lockDevIdList is shared with the user parser. Here it collects the distinct device IDs
        // found in records.
        lockDevIdList.clear();

        // 1000 slots of 8 bytes span the 8000-byte buffer; slot i starts at i*8, e.g. slot 5 at
        // byte 40. Layout: bytes 0-3 UTC time, 4-5 device ID, 6 user ID (unsigned), 7 lock type.
        for(int i = 0;i < 1000; i++)
        {
            int nStartLen = i * 8;
            // A first byte of 0xFF marks an empty slot, which is skipped without ending the scan,
            // so gaps between records are allowed.
            if (unlockRecordInfoByte[nStartLen] != (byte)0xFF)
            {
                HwMyLog.d(HwMyLog.log, "解析指纹门锁开锁记录数据");
                HwFingerprintLockUnlockRecordInfo hwFingerprintLockUnlockRecordInfo = new HwFingerprintLockUnlockRecordInfo();
                byte[] unlockTimeByte = new byte[4];
                System.arraycopy(unlockRecordInfoByte,nStartLen,unlockTimeByte,0,unlockTimeByte.length);
                int utc = HwProjectUtil.byteArrayToInt(unlockTimeByte);
                hwFingerprintLockUnlockRecordInfo.setUnlockRecordTime(HwProjectUtil.getDataUtc(utc));
                byte[] lockDevIdByte = new byte[2];
                System.arraycopy(unlockRecordInfoByte,nStartLen + 4,lockDevIdByte,0,lockDevIdByte.length);
                int lockDevId = HwProjectUtil.byte2short(lockDevIdByte);

                if (!lockDevIdList.contains(lockDevId))
                {
                    lockDevIdList.add(lockDevId);
                }

                hwFingerprintLockUnlockRecordInfo.setUnlockId(HwProjectUtil.byte2short(lockDevIdByte));
                hwFingerprintLockUnlockRecordInfo.setUnlockUserId(HwProjectUtil.getUnsignedByte(unlockRecordInfoByte[nStartLen + 6]));
                hwFingerprintLockUnlockRecordInfo.setLockType(unlockRecordInfoByte[nStartLen + 7]);
                fingerprintLockUnlockRecordInfoArrayList.add(hwFingerprintLockUnlockRecordInfo);
            }

        }
        hwFingerprintLockUnlockRecordInfoList = fingerprintLockUnlockRecordInfoArrayList;

        // For each distinct ID, a linear pass collects the matching records, costing devices ×
        // records steps and keeping slot order within each device's list.
        hwFingerprintLockUnlockRecordInfoListMap.clear();
        for (int k = 0; k < lockDevIdList.size(); k++)
        {
            int lockDevId = lockDevIdList.get(k);

            List<HwFingerprintLockUnlockRecordInfo> list = new ArrayList<>();
            for (int j = 0; j < hwFingerprintLockUnlockRecordInfoList.size(); j++)
            {
                if (hwFingerprintLockUnlockRecordInfoList.get(j).getUnlockId() - lockDevId == 0)
                {
                    list.add(hwFingerprintLockUnlockRecordInfoList.get(j));
                }
            }
            hwFingerprintLockUnlockRecordInfoListMap.put(lockDevId, list);
        }

        Intent intent = new Intent("action_unlock_record_get_info_success");
        mContext.sendBroadcast(intent);
    }

    /** 获取所有用户信息 */
    public void analysisFingerprintLockData()
    {
        List<HwFingerprintLockInfo> fingerprintLockUserList = new ArrayList<>();
        fingerprintLockInfoList.clear();
        lockDevIdList.clear();

        // 255 slots of 32 bytes span the 8160-byte buffer, e.g. slot 3 starts at byte 96. Layout:
        // 0-1 device ID, 2 user ID (unsigned), 3 user type, 4-25 name, 26 lock mode; bytes 27-31
        // are not read.
        for(int i = 0;i < 255; i++)
        {
            int nStartLen = i * 32;
            if (lockUserInfoByte[nStartLen] != (byte)0xFF) // 有效数据
            {
                HwMyLog.d(HwMyLog.log, "解析指纹门锁数据");
                HwFingerprintLockInfo hwFingerprintLockInfo = new HwFingerprintLockInfo();
                byte[] lockDevIdByte = new byte[2];
                System.arraycopy(lockUserInfoByte,nStartLen,lockDevIdByte,0,lockDevIdByte.length);
                int lockDevId = HwProjectUtil.byte2short(lockDevIdByte);


                if (!lockDevIdList.contains(lockDevId))
                {
                    lockDevIdList.add(lockDevId);
                }


                hwFingerprintLockInfo.setLockDevId(HwProjectUtil.byte2short(lockDevIdByte));
                hwFingerprintLockInfo.setLockUserId(HwProjectUtil.getUnsignedByte(lockUserInfoByte[nStartLen + 2]));
                hwFingerprintLockInfo.setLockUserType(lockUserInfoByte[nStartLen + 3]);
                byte[] lockUserNameByte = new byte[22];
                System.arraycopy(lockUserInfoByte,nStartLen + 4,lockUserNameByte,0,lockUserNameByte.length);
                hwFingerprintLockInfo.setLockUserName(HwProjectUtil.byteToStringTwo(lockUserNameByte).trim());
                hwFingerprintLockInfo.setLockMode(lockUserInfoByte[nStartLen + 26]);
                // The user code is the slot index rather than a value from the bytes, so it points
                // back to where this user sits in the buffer.
                hwFingerprintLockInfo.setLockUserCode(i);
                HwMyLog.d(HwMyLog.log, "指纹门锁数据设备ID："+HwProjectUtil.byte2short(lockDevIdByte));
                HwMyLog.d(HwMyLog.log, "指纹门锁数据用户ID："+HwProjectUtil.byte2short(lockDevIdByte));
                HwMyLog.d(HwMyLog.log, "指纹门锁数据用户类型："+lockUserInfoByte[nStartLen + 3]);
                HwMyLog.d(HwMyLog.log, "指纹门锁数据用户名称："+HwProjectUtil.byteToString(lockUserNameByte).trim());
                HwMyLog.d(HwMyLog.log, "指纹门锁数据用户数据Code值："+hwFingerprintLockInfo.getLockUserCode());
                fingerprintLockUserList.add(hwFingerprintLockInfo);

            }
        }
        fingerprintLockInfoList = fingerprintLockUserList;

        // Because lockDevIdList was cleared above, the map gets keys only for devices with at
        // least one user in this buffer.
        fingerprintLockInfoListMap.clear();
        for (int k = 0; k < lockDevIdList.size(); k++)
        {
            int lockDevId = lockDevIdList.get(k);

            List<HwFingerprintLockInfo> list = new ArrayList<>();
            for (int j = 0; j < fingerprintLockInfoList.size(); j++)
            {
                if (fingerprintLockInfoList.get(j).getLockDevId() - lockDevId == 0)
                {
                    list.add(fingerprintLockInfoList.get(j));
                }
            }

            fingerprintLockInfoListMap.put(lockDevId, list);
        }

        Intent intent = new Intent("action_lock_user_info_refresh_success");
        mContext.sendBroadcast(intent);

    }
}
