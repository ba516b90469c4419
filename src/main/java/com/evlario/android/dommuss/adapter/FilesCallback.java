/*
 * Reports which file was tapped, and at what position.
 */
package com.evlario.android.dommuss.adapter;

import com.evlario.android.dommuss.model.FileItem;

public interface FilesCallback {
    void fileSelected (FileItem fileItem, int position);
}
