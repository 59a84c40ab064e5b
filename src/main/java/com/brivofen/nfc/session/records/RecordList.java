/*
 * Parses a byte array into a list of Record objects, read one after another from a single stream.
 */
package com.brivofen.nfc.session.records;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class RecordList
{
	private ArrayList records;
	
	public RecordList(byte[] input) throws IOException
	{
		ByteArrayInputStream baos = new ByteArrayInputStream(input);
		DataInputStream inputStream = new DataInputStream(baos);
		records = new ArrayList();
		// Reading stops once fewer than four bytes remain, so an empty input gives an empty list
		// and up to three trailing bytes are ignored.
		while (inputStream.available() >= 4) 
		{
			records.add(new Record(inputStream));
		}
	}
	
	public final  ArrayList getRecords()
	{
		return records;
	}
	
}
