package com.fenrolin.listener

/** The note list that NoteListAdapter's rows open their context menu in. */
interface OnItemNoteListener
