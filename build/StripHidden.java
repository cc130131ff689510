// Build step: copies android-all for compiling only, leaving out the non-private instance fields named mX
// that the public SDK hides (View.mContext, mRight, mScrollY...): Kotlin would take them for the app's own
// properties of the same names. Tests run on the real android-all.
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;

public class StripHidden {
    public static void main(String[] args) throws IOException {
        File target = new File(args[1]);
        if (target.exists()) return;
        File tmp = new File(args[1] + ".tmp");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.setLevel(1);
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().startsWith("android/") && e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    ClassWriter writer = new ClassWriter(reader, 0);
                    reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                        @Override
                        public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                            boolean hidden = (access & (Opcodes.ACC_STATIC | Opcodes.ACC_PRIVATE)) == 0 && name.matches("m[A-Z].*");
                            return hidden ? null : super.visitField(access, name, desc, sig, value);
                        }
                    }, 0);
                    data = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
        tmp.renameTo(target);
    }
}
