/*
 * Gives access to a prebuilt SQLite database shipped in the app's assets, with recipe rows in the
 * AllData table. createDataBase must run before the data methods. It resolves the real database
 * directory and, if the file is absent, lets SQLiteOpenHelper create an empty one, then overwrites
 * it from the asset. Each data method opens the file at myPath directly, runs one insert, update,
 * delete or query, maps rows to Book, String or glossitem by column position, and closes the
 * database before returning. The db field is reassigned by every call, so calls on one instance
 * should not overlap.
 */
package com.ZalnoVel.goldenrecipies;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {

	// Recipes table name
	final static String TABLE_BOOKS = "AllData";
	
	// Recipes Table Columns
	final static String KEY_ID = "_id";
	final static String KEY_MYID = "myid";
	final static String KEY_TITLE = "title";
	final static String KEY_CHEF = "chef";
	final static String KEY_LANG = "lang";
	final static String KEY_CAT = "cat";
	final static String KEY_PREPTIME = "preptime";
	final static String KEY_COOKTIME = "cooktime";
	final static String KEY_IMG = "img";
	final static String KEY_Serves = "serves";
	final static String KEY_DESC = "desc";
	final static String KEY_RATE = "rating";
	final static String KEY_BOOKMARK = "bookmark";

	/**
	 * getRecipie reads its cursor by position in this order (0 is _id, 12 is bookmark), so
	 * reordering this array breaks that mapping.
	 */
	private static final String[] COLUMNS = {KEY_ID,KEY_MYID,KEY_TITLE,KEY_CHEF,KEY_LANG,KEY_CAT,KEY_PREPTIME,KEY_COOKTIME,KEY_IMG,KEY_Serves,KEY_DESC,KEY_RATE,KEY_BOOKMARK};
	
    private SQLiteDatabase db;
	
    private static String DB_NAME = "recdata";
	/**
	 * Default location only; createDataBase replaces it with the directory the context reports,
	 * before any check or copy.
	 */
	private static String DB_PATH = "/data/data/com.ZalnoVel.goldenrecipes/databases/";
	
	/**
	 * Set at construction from whatever DB_PATH holds then; createDataBase recomputes it, and
	 * every data method opens this path.
	 */
	String myPath = DB_PATH + DB_NAME;
	private final Context myContext;
	
	public MySQLiteHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}
		// Copies the bundled database from assets if it doesn't exist yet
		public void createDataBase() throws IOException {
			// Takes the parent directory of the platform's path for "recdata" and adds a trailing
			// "/".
			DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
			myPath = DB_PATH + DB_NAME;
			boolean dbExist = checkDataBase();
			if (!dbExist) {
			 // Opening through SQLiteOpenHelper creates the databases directory and an empty file,
			 // so copyDataBase's FileOutputStream has a directory to write into. The empty file is
			 // then overwritten.
			 getReadableDatabase();
		        
		        try {                        
		            copyDataBase();   
		        } catch (IOException e) {
		        // An IOException during the copy is rethrown as an unchecked Error, so callers
		        // cannot catch it as an IOException.
		        throw new Error("Error copying database"); 
		        } 
			}
		}
		
		/**
		 * Same check as checkDataBase, but public. It uses the current DB_PATH, so its answer
		 * depends on whether createDataBase has already run.
		 */
		public boolean databaseExist(){
			File dbFile = new File(DB_PATH + DB_NAME);
			return dbFile.exists();
		}
		
		private boolean checkDataBase() {
			File dbFile = new File(DB_PATH + DB_NAME);
			return dbFile.exists();
		}

		private void copyDataBase() throws IOException {
			InputStream myInput = myContext.getAssets().open(DB_NAME);
			String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);
			
			// Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
			// loop.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0){
				myOutput.write(buffer, 0, length);
			}
			
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
	
	/**
	 * Both lifecycle hooks are empty: the tables come from the copied asset file, not from SQL run
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Opens the file directly rather than through getWritableDatabase. _id is not supplied, so its
	 * value comes from the table's own definition.
	 */
	public void addRecipies(Book book) {
		Log.d("addRecipies", book.toString());
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		// Create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_MYID, book.getMyId());
		values.put(KEY_TITLE, book.getTitle());
		values.put(KEY_CHEF, book.getChef());
		values.put(KEY_LANG, book.getLang());
		values.put(KEY_CAT, book.getCat());
		values.put(KEY_PREPTIME, book.getPrepTime());
		values.put(KEY_COOKTIME, book.getCookTime());
		values.put(KEY_IMG, book.getImg());
		values.put(KEY_Serves, book.getServes());
		values.put(KEY_DESC, book.getDesc());
		values.put(KEY_RATE, book.getRating());
		values.put(KEY_BOOKMARK, book.getBookmark());
		// 3. insert
		db.insert(TABLE_BOOKS, // table
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values = column
							// values
		// 4. close
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Looks up by the myid column, not _id. It returns null when no row matches, and only the
	 * first matching row is used.
	 */
	public Book getRecipie(int id) {
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		// 2. build query
		Cursor cursor = db.query(TABLE_BOOKS, // a. table
				COLUMNS, // b. column names
				" myid = ?", // c. selections
				new String[] { String.valueOf(id) }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit
		// 3. if we got results get the first one; none for an id with no row
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return null;
		}
		// 4. build book object
		Book book = new Book();
		// Columns are read by their position in COLUMNS; _id comes back as text and is parsed to
		// an int.
		book.setId(Integer.parseInt(cursor.getString(0)));
		book.setMyId(cursor.getString(1));
		book.setTitle(cursor.getString(2));
		book.setChef(cursor.getString(3));
		book.setLang(cursor.getString(4));
		book.setCat(cursor.getString(5));
		book.setPrepTime(cursor.getString(6));
		book.setCookTime(cursor.getString(7));
		book.setImg(cursor.getString(8));
		book.setServes(cursor.getString(9));
		book.setDesc(cursor.getString(10));
		book.setRating(cursor.getString(11));
		book.setBookmark(cursor.getString(12));
		cursor.close();
		if (db != null) {
			db.close();
		}
		// 5. return book
		return book;
	}

	/**
	 * Reads every row with SELECT *, so the positional getString indexes rely on the table's own
	 * column order. An empty table yields an empty list.
	 */
	public List<Book> getAllRecipies() {
		List<Book> books = new LinkedList<Book>();
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		// 2. build query
		String query = "SELECT  * FROM " + TABLE_BOOKS;

		Cursor cursor = db.rawQuery(query, null);
		// 4. build book and add it to list
		Book book = null;
		if (cursor.moveToFirst()) {
			do {
				book = new Book();
				book.setId(Integer.parseInt(cursor.getString(0)));
				book.setMyId(cursor.getString(1));
				book.setTitle(cursor.getString(2));
				book.setChef(cursor.getString(3));
				book.setLang(cursor.getString(4));
				book.setCat(cursor.getString(5));
				book.setPrepTime(cursor.getString(6));
				book.setCookTime(cursor.getString(7));
				book.setImg(cursor.getString(8));
				book.setServes(cursor.getString(9));
				book.setRating(cursor.getString(11));
				book.setBookmark(cursor.getString(12));
				books.add(book);
			} while (cursor.moveToNext());
		}
		cursor.close();
		Log.d("getAllBooks()", books.toString());
		if (db != null) {
			db.close();
		}
		// 5. return books
		return books;
	}

	/**
	 * Matches on _id, not myid, and returns the number of rows changed: 0 when no row has that id.
	 */
	public int updateRecipie(Book book) {
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_MYID, book.getMyId());
		values.put(KEY_TITLE, book.getTitle());
		values.put(KEY_CHEF, book.getChef());
		values.put(KEY_LANG, book.getLang());
		values.put(KEY_CAT, book.getCat());
		values.put(KEY_PREPTIME, book.getPrepTime());
		values.put(KEY_COOKTIME, book.getCookTime());
		values.put(KEY_IMG, book.getImg());
		values.put(KEY_Serves, book.getServes());
		values.put(KEY_DESC, book.getDesc());
		values.put(KEY_RATE, book.getRating());
		values.put(KEY_BOOKMARK, book.getBookmark());

		
		// 3. updating row
		int i = db.update(TABLE_BOOKS, // table
				values, // column/value
				KEY_ID + " = ?", // selections
				new String[] { String.valueOf(book.getId()) }); // selection
																// args
		// 4. close
		if (db != null) {
			db.close();
		}
		return i;
	}

	/**
	 * Deletes by _id; an id with no row simply removes nothing.
	 */
	public void deleteRecipe(Book book) {
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		db.delete(TABLE_BOOKS, KEY_ID + " = ?",
				new String[] { String.valueOf(book.getId()) });
		db.close();
		Log.d("deleteBook", book.toString());
		if (db != null) {
			db.close();
		}
		
	}
	/**
	 * Runs the caller's SQL exactly as given and collects the first column of each row as a
	 * string. For example, rows ("Soup") and ("Cake") give [Soup, Cake].
	 */
	public List<String> GetCat(String query) {
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		List<String> names = new LinkedList<String>();
		// 2. build query
		Cursor cursor = db.rawQuery(query, null);
		// 3. go over each row and add the first column to the list
		if (cursor.moveToFirst()) {
			do {
				names.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (db != null) {
			db.close();
		}
		Log.d("getAllBooks()", names.toString());
		return names;
	}
	/**
	 * The caller's SQL must return the full AllData column layout, since every row is mapped by
	 * positions 0 to 12.
	 */
	public List<Book> GetQuery(String query) {
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		List<Book> books = new LinkedList<Book>();
		Cursor cursor = db.rawQuery(query, null);
		Book book = null;
		if (cursor.moveToFirst()) {
			do {
				book = new Book();
				book.setId(Integer.parseInt(cursor.getString(0)));
				book.setMyId(cursor.getString(1));
				book.setTitle(cursor.getString(2));
				book.setChef(cursor.getString(3));
				book.setLang(cursor.getString(4));
				book.setCat(cursor.getString(5));
				book.setPrepTime(cursor.getString(6));
				book.setCookTime(cursor.getString(7));
				book.setImg(cursor.getString(8));
				book.setServes(cursor.getString(9));
				book.setDesc(cursor.getString(10));
				book.setRating(cursor.getString(11));
				book.setBookmark(cursor.getString(12));
				// Add book to books
				books.add(book);
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (db != null) {
			db.close();
		}
		Log.d("getAllBooks()", books.toString());
		// return books
		return books;
	}
	/**
	 * Expects a query whose first column is a number such as a COUNT and returns it as text, so 7
	 * becomes "7". If the query returns no row, the result is "error".
	 */
	public String itemCount(String query) {	
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		System.out.println("aaa"+query);
		Cursor mcursor = db.rawQuery(query, null);
		String count="error";
		if (mcursor.moveToFirst()) {
			count = ""+mcursor.getInt(0);
		}
		mcursor.close();
		if (db != null) {
			db.close();
		}
		return count;
	}
	/**
	 * Maps columns 1, 2 and 3 through setEng, setRoman and setUrdu; column 0 is never read.
	 */
	public List<glossitem> Gloss(String query) {
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		List<glossitem> items = new LinkedList<glossitem>();
		Cursor cursor = db.rawQuery(query, null);
		glossitem item = null;
		if (cursor.moveToFirst()) {
			do {
				item = new glossitem();
				item.setEng(cursor.getString(1));
				item.setRoman(cursor.getString(2));
				item.setUrdu(cursor.getString(3));
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (db != null) {
			db.close();			
		}
		return items;
	}
 }
