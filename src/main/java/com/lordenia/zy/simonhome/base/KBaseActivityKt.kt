package com.lordenia.zy.simonhome.base
