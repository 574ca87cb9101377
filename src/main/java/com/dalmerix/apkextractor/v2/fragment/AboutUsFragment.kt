/*
 * Shows a dialog with the app's version and a support contact. Both texts are fixed in code and
 * set once the view exists, while initViews only asks the application's component to inject this
 * fragment.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.os.Bundle
import android.view.View
import app.base.BaseDialogFragment
import app.databinding.EmailVersionBinding
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp

class AboutUsFragment : BaseDialogFragment<EmailVersionBinding>(R.layout.fragment_about_us){
    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun createBinding(view: View): EmailVersionBinding {
        return EmailVersionBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "v%s" pattern puts a "v" in front of the fixed version, giving "v2.0.6".
        binding.tvVersion.text = String.format("v%s", "2.0.6")
        binding.tvEmail.text = "support@apps.example"
    }
}
