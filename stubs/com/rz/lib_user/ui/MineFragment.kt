// Stand-in for the user/VIP library's MineFragment (com.rz.lib_user.ui), the "mine" tab with
// sign-in, VIP purchase and settings. Those services cannot be reached here, so this fragment only
// says that it is a stand-in.
package com.rz.lib_user.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class MineFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = "我的（替身页面）\n用户中心的登录、会员与设置服务在此环境不可用"
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#13111C"))
        }
}
