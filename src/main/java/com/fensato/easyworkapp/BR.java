package com.fensato.easyworkapp;

/** Ids of the binding variables, as app.res.LayoutBinderMapper names them. */
public class BR {
    public static final int _all = 0;

    public static final int data = 1;

    public static final int notifyMsg = 2;

    public static final int viewModel = 3;
}
