/*
 * Gson type token that lets onAppsSelected parse JSON into List<String>.
 */
package com.app.floatingapptimer.com.apps_blocking;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
