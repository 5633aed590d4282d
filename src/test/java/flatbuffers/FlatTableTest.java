/*
 * Builds a table with the FlatBuffers library's own builder and reads it back through FlatTable.
 * init is given the root table's position, found from the offset stored at the buffer's start.
 * From there, the field offsets lead to an int, a string and an int vector.
 */
package flatbuffers;

import static org.junit.Assert.assertEquals;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FlatTableTest {

    @Test
    public void aTableFromFlatBuffersOwnBuilderReadsBack() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int name = builder.createString("Valratix");
        int scores = intVector(builder);
        // Fields take vtable slots 0, 1 and 2, and slot n is read at offset 4 + 2n, which gives
        // the 4, 6 and 8 used below.
        builder.startTable(4);
        builder.addInt(0, 42, 0);
        builder.addOffset(1, name, 0);
        builder.addOffset(2, scores, 0);
        builder.finish(builder.endTable());
        ByteBuffer bb = builder.dataBuffer();

        FlatTable table = new FlatTable();
        table.init(bb.getInt(bb.position()) + bb.position(), bb);

        assertEquals(42, bb.getInt(table.bufferPos + table.offset(4)));
        int text = table.indirect(table.bufferPos + table.offset(6));
        byte[] bytes = new byte[bb.getInt(text)];
        // A FlatBuffers string is a 4-byte length followed by its bytes, so the text starts four
        // bytes past the length.
        bb.duplicate().position(text + 4).get(bytes);
        assertEquals("Valratix", new String(bytes, StandardCharsets.UTF_8));
        assertEquals(3, table.vectorLength(table.offset(8)));
        int first = table.vector(table.offset(8));
        assertEquals(7, bb.getInt(first));
        // Elements are 4-byte ints, so first + 8 is the third one. The builder writes back to
        // front, so 9, added first, ends up last.
        assertEquals(9, bb.getInt(first + 8));
        // Slot 3 was never set, so its offset reads 0.
        assertEquals(0, table.offset(10));
    }

    private static int intVector(FlatBufferBuilder builder) {
        // Element size 4, three elements, 4-byte alignment.
        builder.startVector(4, 3, 4);
        builder.addInt(9);
        builder.addInt(8);
        builder.addInt(7);
        return builder.endVector();
    }
}
