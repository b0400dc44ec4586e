package com.lordenia.zy.simonhome.ui.view.dialog
