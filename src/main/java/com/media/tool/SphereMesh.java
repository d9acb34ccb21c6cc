/*
 * A UV sphere for panorama rendering: interleaved vertices (x, y, z, u, v) and triangle indices
 * split over numIndexBuffers buffers. xScale stretches the sphere along x (1.0: round; a negative
 * value mirrors it, which turns the winding of its faces around).
 */
package com.media.tool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Builds the sphere once into direct, native-order buffers ready for GL. Vertices form a grid of
 * rings walked from top to bottom, each cell becomes two triangles, and the rows of cells are
 * shared out so each index buffer holds its own band of rows.
 */
public class SphereMesh {
    private static final int FLOATS_PER_VERTEX = 5;
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer[] indexBuffers;
    private final int[] indexCounts;

    public SphereMesh(int slices, float centerX, float centerY, float centerZ, float radius, int numIndexBuffers, float xScale) {
        // There are half as many rings as segments around. slices must be at least 2, or stacks is
        // 0 and the angles divide by zero.
        int stacks = slices / 2;
        // Each ring repeats its first vertex at the end, with u of 0 and 1, so the texture wraps
        // without a seam. For example, slices 4 gives 2 stacks and 3 × 5 = 15 vertices.
        int vertexCount = (stacks + 1) * (slices + 1);
        float[] vertices = new float[vertexCount * FLOATS_PER_VERTEX];
        int k = 0;
        for (int i = 0; i <= stacks; i++) {
            double theta = Math.PI * i / stacks;
            for (int j = 0; j <= slices; j++) {
                double phi = 2 * Math.PI * j / slices;
                vertices[k++] = centerX + (float) (radius * Math.sin(theta) * Math.cos(phi) * xScale);
                vertices[k++] = centerY + (float) (radius * Math.cos(theta));
                vertices[k++] = centerZ + (float) (radius * Math.sin(theta) * Math.sin(phi));
                vertices[k++] = (float) j / slices;
                vertices[k++] = (float) i / stacks;
            }
        }
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);

        numIndexBuffers = Math.max(1, numIndexBuffers);
        indexBuffers = new ShortBuffer[numIndexBuffers];
        indexCounts = new int[numIndexBuffers];
        // Rounded up so the buffers cover every row. 10 stacks over 3 buffers gives 4, 4 and 2
        // rows; with more buffers than rows, the extra ones stay empty.
        int stacksPerBuffer = (stacks + numIndexBuffers - 1) / numIndexBuffers;
        for (int b = 0; b < numIndexBuffers; b++) {
            int first = b * stacksPerBuffer;
            int last = Math.min(stacks, first + stacksPerBuffer);
            short[] indices = new short[Math.max(0, last - first) * slices * 6];
            int n = 0;
            for (int i = first; i < last; i++) {
                for (int j = 0; j < slices; j++) {
                    // c is the vertex one ring below a, and the cell splits into the triangles a,
                    // c, a+1 and a+1, c, c+1.
                    int a = i * (slices + 1) + j;
                    int c = a + slices + 1;
                    indices[n++] = (short) a;
                    indices[n++] = (short) c;
                    indices[n++] = (short) (a + 1);
                    indices[n++] = (short) (a + 1);
                    indices[n++] = (short) c;
                    indices[n++] = (short) (c + 1);
                }
            }
            indexBuffers[b] = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            indexBuffers[b].put(indices).position(0);
            indexCounts[b] = indices.length;
        }
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    /**
     * Bytes from one vertex to the next.
     */
    public int getStride() {
        return FLOATS_PER_VERTEX * 4;
    }

    public ShortBuffer[] getIndexBuffers() {
        return indexBuffers;
    }

    public int[] getIndexCounts() {
        return indexCounts;
    }
}
