package com.lornera.app.assembleimages.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lornera.app.databinding.BottomSheetSaveAssembleImagesDocBinding

/**
 * The save sheet of the picture editor (bottom_sheet_save_assemble_images_doc); the editor
 * closes it once the document is saved.
 */
class SaveAssembleImagesDocBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetSaveAssembleImagesDocBinding.inflate(inflater, container, false).root
}
