/*
 * A FileInputStream that can be switched off: after markClosed, every read overload returns -1,
 * meaning end of stream, without touching the file, while the stream itself stays open until
 * closed separately.
 */
package com.pelsarix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class GuardedFileInputStream extends FileInputStream {
	final PagerView owner;
	private boolean closed = false;

	public GuardedFileInputStream(PagerView view, String name)
			throws FileNotFoundException {
		super(name);
		this.owner = view;
	}

	public void markClosed() {
		this.closed = true;
	}

	@Override
	public int read() throws IOException {
		return this.closed ? -1 : super.read();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return this.closed ? -1 : super.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int length)
			throws IOException {
		return this.closed ? -1 : super.read(buffer, offset, length);
	}
}
