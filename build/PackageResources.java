import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build step: aapt packages src/main/AndroidManifest.xml and src/main/res into the resource APK
 * given as the argument, then types 1 and 3 of its resources.arsc are swapped. aapt always puts
 * attr at type 1, while R.java has anim at 0x7f01 and attr at 0x7f03, so res/values/public.xml pins
 * the anims at 0x7f03 and this step moves them to 0x7f01.
 */
public class PackageResources {
    public static void main(String[] args) throws Exception {
        Path apk = Paths.get(args[0]);
        Files.createDirectories(apk.getParent()); // aapt exits 0 when it cannot write -F
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.toString()).inheritIO().start();
        if (aapt.waitFor() != 0) System.exit(1);

        Path tmp = Paths.get(apk + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : java.util.Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().equals("resources.arsc")) swapTypes(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(ZipEntry.STORED);
                o.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                o.setCrc(crc.getValue());
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapTypes(ByteBuffer b) {
        int pkg = b.getShort(2); // the table header, then the global string pool
        pkg += b.getInt(pkg + 4);
        int pkgEnd = pkg + b.getInt(pkg + 4);
        int types = pkg + b.getInt(pkg + 268); // typeStrings offset
        int offsets = types + b.getShort(types + 2);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, first);
        for (int c = pkg + b.getShort(pkg + 2); c < pkgEnd; c += b.getInt(c + 4)) {
            int type = b.getShort(c);
            if (type == 0x0201 || type == 0x0202) { // type or typeSpec chunk
                int id = b.get(c + 8);
                if (id == 1 || id == 3) b.put(c + 8, (byte) (4 - id));
            }
        }
    }
}
