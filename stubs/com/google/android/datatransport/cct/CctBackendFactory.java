// Stand-in for the datatransport backend factory base that backends named in the meta-data extend.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
