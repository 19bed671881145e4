/*
 * The list of download missions; mContext is the context its rows and actions use.
 */
package us.shandian.giga.ui.adapter

import android.content.Context

class MissionAdapter(@JvmField val mContext: Context)
