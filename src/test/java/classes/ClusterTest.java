package classes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ClusterTest
{
    /**
     * Quatro cores num disco de raio 100, como um recorte; com estes limites dois grupos ficam com
     * o mesmo azul, e o arredondamento dos centros passava pontos de um ao outro sem fim.
     */
    @Test
    void kMeansTerminaQuandoDoisGruposTemAMesmaCor()
    {
        int cores[][] = {{10, 10, 10}, {200, 50, 50}, {100, 100, 100}, {50, 50, 200}};
        int x[][] = new int[201 * 201][];
        int n = 0;
        for (int i = 0; i < 201; i++)
            for (int j = 0; j < 201; j++)
                if ((i - 100) * (i - 100) + (j - 100) * (j - 100) < 100 * 100)
                    x[n++] = cores[(i < 90 ? 0 : 2) + (j < 95 ? 0 : 1)];
        x = Arrays.copyOf(x, n);
        int rotulos[] = new int[n];
        for (int i = 0; i < n; i++)
            rotulos[i] = i * 4 / n + 1;

        int dados[][] = x;
        int grupos[] = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new Cluster().kMeans(dados, rotulos, 4, 100));
        assertEquals(4, Arrays.stream(grupos).distinct().count());
    }

    @Test
    void kMeansComUmPontoPorGrupoTerminaSemMudarNada()
    {
        int x[][] = {{1, 2, 3}, {40, 50, 60}, {200, 100, 0}};
        int grupos[] = assertTimeoutPreemptively(Duration.ofSeconds(10),
            () -> new Cluster().kMeans(x, new int[] {1, 2, 3}, 3, 100));
        assertArrayEquals(new int[] {1, 2, 3}, grupos);
    }
}
