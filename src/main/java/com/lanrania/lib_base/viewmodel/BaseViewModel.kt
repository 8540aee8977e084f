package com.lanrania.lib_base.viewmodel

import androidx.lifecycle.ViewModel

/** View model the tab fragments create through ViewModelProvider; it holds no state of its own. */
open class BaseViewModel : ViewModel()
