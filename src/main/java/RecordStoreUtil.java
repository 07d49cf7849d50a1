/*
 * Wraps RecordStore calls so that none throws. Failures turn into a fallback: a null store, a -1
 * id, an empty string, a zero count, or nothing at all.
 */
import javax.microedition.rms.RecordStore;

public class RecordStoreUtil
{
	public static RecordStore openOrCreate(final String StoreName)
	{
		try
		{
			// The true flag creates the store if it does not exist yet.
			return RecordStore.openRecordStore(StoreName, true);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static void closeRecordStore(final RecordStore rs)
	{
		try { rs.closeRecordStore(); } catch (Exception e) { }
	}

	public static int addRecord(final RecordStore rs, final String NewContent)
	{
		try
		{
			// getBytes uses the platform default encoding, and getRecord decodes with the same
			// default.
			final byte[] aData = NewContent.getBytes();
			return rs.addRecord(aData, 0, aData.length);
		}
		catch (Exception e) { return -1; }
	}

	public static void setRecord(final RecordStore rs, final String NewContent, final int RecordID)
	{
		// Any failure is silently dropped, including an unknown RecordID or a null store.
		try { rs.setRecord(RecordID, NewContent.getBytes(), 0, NewContent.getBytes().length); } catch (Exception e) { }
	}

	public static String getRecord(final RecordStore rs, final int RecordId)
	{
		try
		{
			final byte[] aData = rs.getRecord(RecordId);
			// A record holding no data comes back as null here, and it reads the same as a failed
			// read.
			if (aData == null) 
			{
				return "";
			}
			return new String(aData);
		}
		catch (Exception e)
		{
		}
		return "";
	}

	public static int getRecordCount(final RecordStore rs)
	{
		// A closed or null store also counts as zero.
		try { return rs.getNumRecords(); } catch (Exception e) { }
		return 0;
	}

}
