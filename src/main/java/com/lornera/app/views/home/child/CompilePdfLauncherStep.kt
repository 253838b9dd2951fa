package com.lornera.app.views.home.child
