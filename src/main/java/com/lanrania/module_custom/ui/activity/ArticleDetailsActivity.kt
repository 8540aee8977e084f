package com.lanrania.module_custom.ui.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.module_custom.databinding.ActivityArticleDetailsLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntityItem

/**
 * 文章详情：标题栏显示文章标题，WebView 打开文章地址。
 */
class ArticleDetailsActivity : BaseActivity<ActivityArticleDetailsLayoutBinding>() {

    companion object {
        private const val EXTRA_ARTICLE_JSON = "article_json"

        /** [json] 为 [ArticleEntityItem] 序列化后的 JSON */
        @JvmStatic
        fun start(activity: FragmentActivity, json: String) {
            activity.startActivity(
                Intent(activity, ArticleDetailsActivity::class.java)
                    .putExtra(EXTRA_ARTICLE_JSON, json)
            )
        }
    }

    override fun createViewBinding(): ActivityArticleDetailsLayoutBinding =
        ActivityArticleDetailsLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.setStatusBarWhite(this, "#13111C")
        binding.ivBack.setOnClickListener { finish() }
        val article = GsonUtils.fromJson(
            intent.getStringExtra(EXTRA_ARTICLE_JSON),
            ArticleEntityItem::class.java
        )
        binding.tvTitle.text = article.title
        binding.webView.loadUrl(article.url)
    }

    override fun initData() {}
}
