/*
 * Saves strings as records in a MIDP record store, with each record holding one writeUTF-encoded
 * string. openStore adds a "0" record when the store it opens is empty. readRecord and writeRecord
 * each open the store, do one operation and close it in finally, so no handle stays open between
 * calls. Errors are caught and dropped: readRecord then returns an empty string and writeRecord
 * returns without a signal.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData {

	/**
	 * Used only by openStore to check the record count.
	 */
	static RecordStore store;

	public static final void openStore(String name, int start, int end) {
		try {
			store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() <= 0) {
				writeRecord("0", 1, true);
			}
			store.closeRecordStore();
		} catch (Exception _ex) {
		}
	}

	public static final String readRecord(int val) {
		String result = "";
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("JainTirthankar", true);
			// The size is discarded; the call throws if the id does not exist, which sends control
			// to the catch and leaves result empty.
			recordStore.getRecordSize(val);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					recordStore.getRecord(val));
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			result = dataInputStream.readUTF();
			dataInputStream.close();
			byteArrayInputStream.close();
		} catch (Exception _ex) {
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (Exception _ex) {
			}
		}
		return result;
	}

	/**
	 * With addType true the data is appended and index is not read; with it false, the existing
	 * record with id index is overwritten.
	 */
	public static final void writeRecord(String val, int index, boolean addType) {
		RecordStore recordStore = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF(val);
			dataOutputStream.flush();
			recordStore = RecordStore.openRecordStore("JainTirthankar", true);
			byte recordData[] = byteArrayOutputStream.toByteArray();
			if (addType) {
				recordStore.addRecord(recordData, 0, recordData.length);
			} else {
				recordStore.setRecord(index, recordData, 0, recordData.length);
			}
			dataOutputStream.flush();
			dataOutputStream.close();
			byteArrayOutputStream.close();
		} catch (Exception _ex) {
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (Exception _ex) {
			}
		}
	}
}
