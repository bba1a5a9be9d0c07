/*
 * Gson type token for List<String>, used to read the selected package names back from JSON.
 */
package com.app.floatingapptimer.com;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SelectedAppsTypeToken extends TypeToken<List<String>> {
    final SleepScoreHistoryListActivity activity;
    SelectedAppsTypeToken(SleepScoreHistoryListActivity activity) {
        super();
        this.activity = activity;
    }
}
