// Stand-in for com.aditya.filebrowser (FileBrowser), which no package registry serves. It holds
// only the members this app calls, under the library's real names.
package com.aditya.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists a folder's files, folders first, starting at external storage; "../" goes up a level and a
 * folder opens on a tap. A tapped file is returned as the result's data, a file Uri, with
 * RESULT_OK (single selection). Back leaves with RESULT_CANCELED. Its views are built in code.
 */
public class FileChooser extends Activity {

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(pad, pad, pad, pad);
        root.addView(pathView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(entries.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        showDir(Environment.getExternalStorageDirectory());
    }

    private void onEntryClick(File file) {
        if (file.isDirectory()) {
            showDir(file);
        } else {
            Intent data = new Intent();
            data.setData(Uri.fromFile(file));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showDir(File dir) {
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = dir.getParentFile();
        if (parent != null) {
            entries.add(parent);
            names.add("../");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File f : files) {
                entries.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }
}
