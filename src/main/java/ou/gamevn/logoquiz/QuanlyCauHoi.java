/*
 * Installs a prebuilt SQLite question bank from the app's assets into the databases directory and
 * reads its rows into CauHoi objects. createDataBase has to run before layNCauHoi. It checks
 * whether the file opens, and copies the asset over it when the file is missing or when the
 * caller's version is older than curentdatabase. onCreate and onUpgrade stay empty because the
 * schema arrives with the copied file.
 */
package ou.gamevn.logoquiz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class QuanlyCauHoi extends SQLiteOpenHelper {

	private static String DB_PATH = "/data/data/ou.gamevn.logoquiz/databases/";

	private static String DB_NAME = "dbLogoQuiz.sqlite";

	private SQLiteDatabase myDataBase;

	Context myContext;
	/**
	 * The version the copied file must reach. createDataBase lowers it to 1 after a recopy, so
	 * later calls on this instance do not copy again.
	 */
	int curentdatabase = 2;
	private static final int DATABASE_VERSION = 2;

	private static final String TABLE_NAME = "tablecauhoi";

	public QuanlyCauHoi(Context context) {

		super(context, DB_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		// The static path is replaced with the directory the platform reports for this database,
		// and every instance shares it.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

	}

	@Override
	public void onCreate(SQLiteDatabase db) {		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	
	public void openDataBase() throws SQLiteException {

		String myPath = DB_PATH + DB_NAME;

		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}

		if (checkDB != null) {

			checkDB.close();

		}

		// True only when the read-only open succeeded, meaning the file exists and opens as a
		// database.
		return checkDB == null ? false : true;
	}

	public void createDataBase(int version) throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {

			// For example, a stored version of 1 against curentdatabase 2 replaces the existing
			// file with the asset copy.
			if (version < curentdatabase) {
				// Runs before the copy so the helper creates the databases directory the copy
				// writes into; its handle is closed so that later reads open the copied file.
				this.getReadableDatabase().close();
				try {
					copyDataBase();
					
				} catch (IOException e) {
					throw new Error("Error copying database lan thu n");
				}

				curentdatabase = 1;
			}

		} else {

			this.getReadableDatabase().close();

			try {
				copyDataBase();
				
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	private void copyDataBase() throws IOException {

		try {
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			String outFileName = DB_PATH + DB_NAME;

			OutputStream myOutput = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at the end of the stream, which ends the loop after the last partial
			// buffer is written.
			while ((length = myInput.read(buffer)) > 0) {

				myOutput.write(buffer, 0, length);

			}

			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			// handed on so that createDataBase reports the failed copy
			throw e;
		}
	}

	
	
	public List<CauHoi> layNCauHoi(int socau) {

		List<CauHoi> ds_cauhoi = new ArrayList<CauHoi>();

		SQLiteDatabase DB_Cauhoi = this.getReadableDatabase();

		try {
			
			
			// Every row and every column of the table is read, in the table's own order.
			Cursor contro = DB_Cauhoi.query(TABLE_NAME, null, null, null, null, null, null, null);
			contro.moveToFirst();
			do
			{
				CauHoi x=new CauHoi();
				
				
				// Columns are read by position, so the asset's column order must match: 0 and 17
				// are parsed as integers, 1 to 16 are strings, 18 is the image URL and 19 the
				// description.
				x._id = Integer.parseInt(contro.getString(0));								
				x.dapana1 = contro.getString(1);
				x.dapana2 = contro.getString(2);
				x.dapana3 = contro.getString(3);
				x.dapana4 = contro.getString(4);
				x.dapana5 = contro.getString(5);
				x.dapana6 = contro.getString(6);
				x.dapana7 = contro.getString(7);
				x.dapana8 = contro.getString(8);
				x.dapana9 = contro.getString(9);
				x.dapana10= contro.getString(10);
				x.dapana11 = contro.getString(11);
				x.dapana12 = contro.getString(12);
				x.dapana13 = contro.getString(13);
				x.dapana14 = contro.getString(14);
				x.dapandung = contro.getString(15);
				x.dapancuoicung = contro.getString(16);
				x.soltb = Integer.parseInt(contro.getString(17));
				x.hinhanh = contro.getString(18);
				x.mota=contro.getString(19);
				ds_cauhoi.add(x);
				
			}while(contro.moveToNext());
			contro.close();
		} catch (Exception e) {
		}		
		return ds_cauhoi;		
	}

}
