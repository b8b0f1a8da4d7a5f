/*
 * Checks that removerMoldura undoes adicionaMoldura: a frame of 2 grows the 3 x 4 matrix to 7 x 8,
 * with two rows and two columns added on each side, and removing it gives back the same values.
 */
package classes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AmostraTest
{
    @Test
    void removerMolduraDesfazAdicionaMoldura()
    {
        Amostra amostra = new Amostra(50, 50, 10, 4);
        int matriz[][] = {{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}};
        int comMoldura[][] = amostra.adicionaMoldura(matriz, 2);
        assertEquals(7, comMoldura.length);
        assertEquals(8, comMoldura[0].length);
        assertArrayEquals(matriz, amostra.removerMoldura(comMoldura, 2));
    }
}
