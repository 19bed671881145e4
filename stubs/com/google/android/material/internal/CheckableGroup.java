/* Stand-in for Material's internal CheckableGroup. In this build the class carries the
 * configuration that the SupportSQLiteOpenHelper.Factory reads; only these members exist. */
package com.google.android.material.internal;

public class CheckableGroup {
    private final Object checkedIds;
    private final Object onCheckedStateChangeListener;

    public CheckableGroup(Object checkedIds, Object onCheckedStateChangeListener) {
        this.checkedIds = checkedIds;
        this.onCheckedStateChangeListener = onCheckedStateChangeListener;
    }

    public Object getCheckedIds() {
        return checkedIds;
    }

    public Object getOnCheckedStateChangeListener() {
        return onCheckedStateChangeListener;
    }
}
