# Builds the small book files of data-books.json in stubs/server/files/books: a reflowable EPUB (c-basics.epub), two
# fixed-layout EPUBs (c-charts.epub; c-workbook.epub of the publisher that has a reader of its own), a one-page PDF
# (lab-sheet.pdf) and a cloud PDF book as the app stores it, a zip of page files 1.pdf.. (ds-notes.pdf.zip).
import os, zipfile
out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "files", "books")
T = (2024, 1, 1, 0, 0, 0)
def pdf(text):
    s = "BT /F1 18 Tf 40 120 Td (%s) Tj ET" % text
    objs = ["<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length %d>>stream\n%s\nendstream" % (len(s), s), "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"]
    b, offs = "%PDF-1.4\n", []
    for i, o in enumerate(objs):
        offs.append(len(b)); b += "%d 0 obj\n%s\nendobj\n" % (i + 1, o)
    x = len(b)
    b += "xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + "".join("%010d 00000 n \n" % o for o in offs)
    return (b + "trailer\n<</Size %d/Root 1 0 R>>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, x)).encode()
def page(title, body):
    return ('<?xml version="1.0" encoding="UTF-8"?><html xmlns="http://www.w3.org/1999/xhtml"><head><title>%s</title></head>'
            '<body><h1>%s</h1><p>%s</p></body></html>' % (title, title, body))
chapters = [("Variables", "A variable names a place in memory that holds a value."),
            ("Loops", "A for loop repeats a block a counted number of times.")]
with zipfile.ZipFile(os.path.join(out, "c-basics.epub"), "w") as z:
    z.writestr(zipfile.ZipInfo("mimetype", T), "application/epub+zip")
    z.writestr(zipfile.ZipInfo("META-INF/container.xml", T), '<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">'
               '<rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>')
    items = "".join('<item id="ch%d" href="ch%d.xhtml" media-type="application/xhtml+xml"/>' % (i, i) for i in (1, 2))
    z.writestr(zipfile.ZipInfo("OEBPS/content.opf", T), '<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="id">'
               '<metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>C Basics</dc:title><dc:creator>K. Srinivas</dc:creator>'
               '<dc:publisher>Sir C.R.Reddy College</dc:publisher><dc:identifier id="id">crr-cs101-1</dc:identifier><dc:language>en</dc:language></metadata>'
               '<manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>' + items + '</manifest>'
               '<spine toc="ncx"><itemref idref="ch1"/><itemref idref="ch2"/></spine></package>')
    nav = "".join('<navPoint id="n%d" playOrder="%d"><navLabel><text>%s</text></navLabel><content src="ch%d.xhtml"/></navPoint>' % (i, i, c[0], i)
                  for i, c in enumerate(chapters, 1))
    z.writestr(zipfile.ZipInfo("OEBPS/toc.ncx", T), '<?xml version="1.0"?><ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1">'
               '<head/><docTitle><text>C Basics</text></docTitle><navMap>' + nav + '</navMap></ncx>')
    for i, c in enumerate(chapters, 1):
        z.writestr(zipfile.ZipInfo("OEBPS/ch%d.xhtml" % i, T), page(*c))
open(os.path.join(out, "lab-sheet.pdf"), "wb").write(pdf("Pointers lab: swap two values"))
with zipfile.ZipFile(os.path.join(out, "ds-notes.pdf.zip"), "w") as z:
    for i, t in enumerate(["Stacks: last in, first out", "Queues: first in, first out", "Deques: both ends"], 1):
        z.writestr(zipfile.ZipInfo("%d.pdf" % i, T), pdf(t))
def fixed(name, title, publisher):
    with zipfile.ZipFile(os.path.join(out, name), "w") as z:
        z.writestr(zipfile.ZipInfo("mimetype", T), "application/epub+zip")
        z.writestr(zipfile.ZipInfo("META-INF/container.xml", T), '<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">'
                   '<rootfiles><rootfile full-path="OPS/package.opf" media-type="application/oebps-package+xml"/></rootfiles></container>')
        z.writestr(zipfile.ZipInfo("OPS/package.opf", T), '<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id">'
                   '<metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>%s</dc:title><dc:publisher>%s</dc:publisher>'
                   '<dc:identifier id="id">%s</dc:identifier><meta property="rendition:layout">pre-paginated</meta></metadata>'
                   '<manifest><item id="p1" href="p1.xhtml" media-type="application/xhtml+xml"/><item id="p2" href="p2.xhtml" media-type="application/xhtml+xml"/></manifest>'
                   '<spine><itemref idref="p1"/><itemref idref="p2"/></spine></package>' % (title, publisher, name))
        for i, t in ((1, "Flow of a program"), (2, "Flow of a loop")):
            z.writestr(zipfile.ZipInfo("OPS/p%d.xhtml" % i, T), page(t, "Chart %d" % i).replace("<head>", '<head><meta name="viewport" content="width=600, height=800"/>'))
fixed("c-charts.epub", "C Flow Charts", "Sir C.R.Reddy College")
fixed("c-workbook.epub", "C Workbook", "AELDataLLP_EduLektz")
