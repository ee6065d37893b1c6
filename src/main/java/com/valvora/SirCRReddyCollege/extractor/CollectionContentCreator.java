package com.valvora.SirCRReddyCollege.extractor;

import android.content.Context;

import com.valvora.SirCRReddyCollege.bean.LibraryBean;

/**
 * ContentCreator for a book opened from a collection, whose bean carries the type as FileType.
 */
public class CollectionContentCreator extends ContentCreator {
    public CollectionContentCreator(Context context, LibraryBean libraryBean) {
        super(context, libraryBean.getFileType(), libraryBean.getFilepath());
    }
}
