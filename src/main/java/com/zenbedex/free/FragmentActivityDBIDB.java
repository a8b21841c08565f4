package com.zenbedex.free;

import android.support.v7.app.AppCompatActivity;

public class FragmentActivityDBIDB extends AppCompatActivity {
    public interface ConnectivityListener { void onConnectivityChanged(boolean c); }
    static class SearchAdapter { static void access$4900(SearchAdapter a) {} }
}
