// Stand-in: the short name the code gives datatransport's uploader provider (a Provider).
package m;

public interface e3_2 extends y6.a_2 {}
