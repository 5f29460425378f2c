/*
 * Keeps the notes in a static list and reads and writes them as a binary file in app storage.
 * context must be set before load or save is called. load replaces the list with the file's
 * contents. save writes a header of version tag, next id and count, followed by each note.
 */
package com.fenrolin.note;

import android.content.Context;
import android.util.AtomicFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DataSource {

	public final static DataSource instance = new DataSource();

	public static long nextId;
	public static Context context;

	public static ArrayList<Note> notes;

	public static Note getNote(int position) {
		return notes.get(position);
	}

	/**
	 * Header tag: if the first long in the file differs, load ignores the file and leaves the list
	 * empty.
	 */
	private static final long FILE_VERSION = 6080266734549300801L;

	public static void load() {
		notes = new ArrayList<Note>();
		// These defaults stay when the file is missing, unreadable or of another version. A
		// failure partway through keeps the notes read before it.
		nextId = 1;
		DataInputStream in = null;
		try {
			in = new DataInputStream(
					context.openFileInput("ghichu.txt"));
			if (FILE_VERSION == in.readLong()) {
				nextId = in.readLong();
				int count = in.readInt();
				for (int i = 0; i < count; ++i) {
					Note note = new Note(context);
					note.readFrom(in);
					notes.add(note);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Phương thức lưu data
	// The notes go to a new file that replaces ghichu.txt only once it is whole, so a failed
	// write leaves the last saved notes in place.
	public static void save() {
		AtomicFile file = new AtomicFile(new File(context.getFilesDir(), "ghichu.txt"));
		FileOutputStream stream = null;
		try {
			stream = file.startWrite();
			DataOutputStream out = new DataOutputStream(stream);
			// The field order must match load: tag, nextId, count, then each note.
			out.writeLong(FILE_VERSION);
			out.writeLong(nextId);
			out.writeInt(notes.size());
			for (int i = 0; i < notes.size(); i++) {
				Note note = notes.get(i);
				note.writeTo(out);
			}
			out.flush();
			file.finishWrite(stream);
		} catch (IOException e) {
			e.printStackTrace();
			if (stream != null) file.failWrite(stream);
		}
	}
}
