// Stand-in for the SDK's statistics module, whose server is not here: it logs each row and keeps it, in order.
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ULAccountTask {
    private static final String TAG = "ULAccountTask";
    public static final List<String[]> postedRows = Collections.synchronizedList(new ArrayList<String[]>());

    public static void postData(String[] row) {
        ULLog.i(TAG, "postData: " + Arrays.toString(row));
        postedRows.add(row);
    }
}
