// Stand-in for the extractor input contract as this package names it: the byte reader's.
package app.pathconfig;

import app.extractor.ByteReader;

public interface ByteInput extends ByteReader {
}
