// Stand-in for com.aditya.filebrowser (FileBrowser), which no package registry serves. It holds
// only the members this app calls, under the library's real names.
package com.aditya.filebrowser;

public class Constants {

    public enum SELECTION_MODES {
        SINGLE_SELECTION
    }
}
