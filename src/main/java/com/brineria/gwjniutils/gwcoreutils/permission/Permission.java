/*
 * Fixed table of dangerous permissions in nine groups, each paired by position with a string
 * resource for its readable name. groupName searches the table linearly. It filters the manifest
 * permissions in AndPermission and, through transformText, builds a deduplicated list of group
 * names for display.
 */
package com.brineria.gwjniutils.gwcoreutils.permission;

import android.Manifest;
import android.content.Context;

import com.brineria.gwjniutils.gwcoreutils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 危险权限分组，以及权限的可读名称。
 */
public final class Permission {

    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS};
    public static final String[] SENSORS = {Manifest.permission.BODY_SENSORS};
    public static final String[] SMS = {Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * GROUPS and GROUP_NAMES are matched by index, so both arrays must keep the same order and
     * length.
     */
    private static final String[][] GROUPS = {CALENDAR, CAMERA, CONTACTS, LOCATION, MICROPHONE, PHONE, SENSORS, SMS, STORAGE};
    private static final int[] GROUP_NAMES = {R.string.permission_name_calendar, R.string.permission_name_camera,
            R.string.permission_name_contacts, R.string.permission_name_location, R.string.permission_name_microphone,
            R.string.permission_name_phone, R.string.permission_name_sensors, R.string.permission_name_sms,
            R.string.permission_name_storage};

    /**
     * 权限所属分组的名称资源，不是危险权限时返回0。
     */
    static int groupName(String permission) {
        // Returns the first match; 0 works as "not found" because a generated Android resource id
        // is never 0.
        for (int i = 0; i < GROUPS.length; i++) {
            for (String p : GROUPS[i]) {
                if (p.equals(permission)) {
                    return GROUP_NAMES[i];
                }
            }
        }
        return 0;
    }

    /**
     * 转换权限为可读的名称，每个名称只出现一次。
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> textList = new ArrayList<>();
        for (String permission : permissions) {
            int nameRes = groupName(permission);
            // Permissions outside every group are skipped rather than shown.
            if (nameRes != 0) {
                String name = context.getString(nameRes);
                // Several permissions of one group give one name: READ_CONTACTS and GET_ACCOUNTS
                // yield the contacts name once, in first-seen order.
                if (!textList.contains(name)) {
                    textList.add(name);
                }
            }
        }
        return textList;
    }
}
